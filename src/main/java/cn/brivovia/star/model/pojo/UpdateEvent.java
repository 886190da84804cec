package cn.brivovia.star.model.pojo;

/**
 * What changed on an observed item: 1 like, 2 share, 3 comment.
 */
public final class UpdateEvent {
    public final int type;
    public final Object data;

    private UpdateEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public static UpdateEvent create(int type, Object data) {
        return new UpdateEvent(type, data);
    }
}
