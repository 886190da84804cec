package cn.brivovia.library.imageloader;

/**
 * URI schemes of images that do not come from the network.
 */
public enum ImageScheme {
    /** A drawable of the app, by its resource id: "drawable://2130838409". */
    DRAWABLE("drawable://");

    public final String prefix;

    ImageScheme(String prefix) {
        this.prefix = prefix;
    }

    public String wrap(String path) {
        return this.prefix + path;
    }

    public boolean belongsTo(String uri) {
        return uri != null && uri.startsWith(this.prefix);
    }

    public String crop(String uri) {
        return uri.substring(this.prefix.length());
    }
}
