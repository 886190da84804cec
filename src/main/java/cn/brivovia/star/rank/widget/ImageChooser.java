/*
 * Starts the system image picker, camera capture and a crop screen from one Fragment, each with a
 * fixed request code. Results arrive in that fragment's onActivityResult. The object keeps the
 * crop aspect ratio used by startCrop, the caller's requestCode in typeMark, and the photo URI
 * created by takePhoto in captureUri for reading after the camera returns. A missing picker or
 * camera app is reported with a toast instead of an exception.
 */
package cn.brivovia.star.rank.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import cn.brivovia.library.crop.CropIntentBuilder;
import cn.brivovia.library.crop.CropUriHelper;
import cn.brivovia.library.util.CameraUtil;
import cn.brivovia.library.util.ToastUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * 图片选择器 用于在fragment中调用选择图片
 * 
 */
public final class ImageChooser {
    /**
     * Taken from the owner fragment once, at construction; it is later used to create output URIs.
     */
    public Context context;

    /**
     * PathCallback
     */
    public PathCallback callback;

    /**
     * Holds the requestCode last passed to pickImage; -1 after construction or reset.
     */
    public int typeMark;

    public int extensionInt;

    /**
     * 变换比例
     */
    public float aspectX, aspectY;

    /**
     * extensionStr
     */
    public String extensionStr;
    private Fragment fragment;

    public ImageChooser(Fragment owner) {
        context = owner.getContext();
        this.fragment = owner;
        // The crop ratio defaults to 16:9. A typeMark of -1 means no request is pending.
        aspectX = 16.0f;
        aspectY = 9.0f;
        typeMark = -1;
        extensionInt = -1;
    }

    /**
     * 裁剪图片时的宽高比
     */
    public final void setAspectRatio(float x, float y) {
        aspectX = x;
        aspectY = y;
    }

    /**
     * Returns typeMark and extensionInt to -1 as in the constructor. The aspect ratio and
     * captureUri are left unchanged.
     */
    public final void reset() {
        typeMark = -1;
        extensionInt = -1;
        extensionStr = "";
    }

    public final void pickImage(int requestCode) {
        this.typeMark = requestCode;
        // ACTION_PICK with an image MIME type asks any gallery-type app to return one image URI.
        Intent intent = new Intent(Intent.ACTION_PICK, null).setType("image/*");
        try {
            // Only when both ratio values are zero or less is code 998 used. Otherwise the pick is
            // sent with 9162. The passed requestCode is stored as typeMark but not sent.
            if ((aspectX <= 0) && (aspectY <= 0)) {
                fragment.startActivityForResult(intent, 998);
            } else {
                fragment.startActivityForResult(intent, 9162);
            }
        } catch (ActivityNotFoundException e) {
            // The toast is the only feedback, and typeMark stays set to the requestCode even
            // though nothing started.
            ToastUtil.showToast(R.string.no_launch);
        }
    }

    /**
     * 开启系统照相程序程序
     * 
     * @param output 照片保存路径
     */
    public void takePhotoTo(Uri output) {
        // Same action string as MediaStore.ACTION_IMAGE_CAPTURE. The camera writes the photo to
        // the caller's URI, and the result comes back with code 9527.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        try {
            fragment.startActivityForResult(intent, 9527);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtil.showToast(R.string.no_launch);
        }
    }

    public Uri captureUri;

    /**
     * 使用系统提供的拍照 ,拍得的照片保存成uri的路径。通过 <code>startActivityForRequest</code> 获取
     */
    public void takePhoto() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The generated URI is kept in captureUri because the camera writes the file there, and
        // the result handler for code 999 needs it to find the photo.
        captureUri = CameraUtil.createOutputUri(context);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        try {
            fragment.startActivityForResult(intent, 999);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtil.showToast(R.string.no_launch);
        }
    }

    /**
     * 启动图片裁剪
     * 
     * @param imageUri 待裁剪图片的uri
     */
    public void startCrop(Uri imageUri) {
        // The crop output goes to a URI from CropUriHelper. The aspect values are read at call
        // time, so setAspectRatio must come first to change them. This launch has no
        // ActivityNotFoundException catch, unlike the other three.
        Uri outputUri = CropUriHelper.getCroppedUri(context);
        CropIntentBuilder builder = new CropIntentBuilder(imageUri).setOutput(outputUri).setAspect(aspectX, aspectY);
        fragment.startActivityForResult(builder.buildIntent(fragment.getActivity()), 6709);
    }

    public interface PathCallback {
        void onCropCanceled(String filePath);
    }
}
