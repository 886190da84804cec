/*
 * Runs the publishing step of an expectation rank. onCreateContent builds an
 * ExpectPublishController and an ImageChooser, copies the title, main category ids and burn
 * configuration from the arguments into the controller, may fill the tips text, and wires the
 * photo, content and picture listeners. onActivityResult turns each gallery, camera or crop result
 * into one Intent that carries the picker's type mark, extension key and flags. It then finds the
 * image URI and size, shows the loading dialog and uploads through an ImageUploader whose callback
 * is an ExpectPublishUploadCallback. A back press hides the keyboard and opens a
 * MessageBoxFragment handled by ExpectPublishBackCallback.
 */
package cn.brivovia.star.rank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.hybird.api.bridge.data.ImageUploader;
import cn.brivovia.library.crop.CropUriHelper;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.pool.base.TaskMode;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.SpinningDialog;
import cn.brivovia.library.util.BitmapUtil;
import cn.brivovia.library.util.DialogUtil;
import cn.brivovia.star.app.StarApp;
import cn.brivovia.star.club.adapter.ExpectPublishController;
import cn.brivovia.star.rank.expect.model.pojo.BurnConfig;
import cn.brivovia.star.rank.expect.view.MessageBoxFragment;
import cn.brivovia.star.rank.widget.ImageChooser;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

@StatPageName(name = "期待榜发布页")
public class ExpectPublishFragment extends SubFragmentWrapper {

    /**
     * 发布期待榜
     */
    ExpectPublishController clubPublisher;
    /**
     * 选择图片
     */
    ImageChooser imagePicker;
    /**
     * 是否正在选择图片
     */
    boolean isPicking;
    /**
     * 正在等待框
     */
    SpinningDialog loadingDialog;
    /**
     * 上下文
     */
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateContent(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle vSavedInstanceState) {
        // Kept so that onActivityResult can pass it to CropUriHelper for the capture and cropped
        // URIs.
        context = getContext();

        setContentLayout(R.layout.ng_star_expect_issue_fragment);

        isPicking = false;

        // 发布器
        clubPublisher = new ExpectPublishController(this);
        // 图标选择器
        imagePicker = new ImageChooser(this);
        // onActivityResult calls onCropCanceled on this callback when a crop or original-image
        // result comes back without data.
        imagePicker.callback =  new PublishImageCallback(this);

        Bundle bundle = getBundleArguments();
        if (bundle != null && clubPublisher != null) {
            // 期待榜标题
            String expectRankTitle = bundle.getString("expect_rank_title");
            // 大分类
            ArrayList<Integer> expectRankMainClasses = bundle.getIntegerArrayList("expect_rank_main_classes");
            clubPublisher.text = expectRankTitle;
            // The list from the arguments is handed over as it is; it is null when the key is
            // missing.
            clubPublisher.selectedIds = expectRankMainClasses;

            BurnConfig burnConfig = bundle.getParcelable("key_burning");
            clubPublisher.burnConfig = burnConfig;

            if (clubPublisher.fragment != null) {
                TextView tipsView = (TextView) clubPublisher.fragment.findViewById(R.id.tx_expect_create_tips1);
                // 未配置燃烧值时的默认值
                int contentValue = 3;
                int pictureValue = 4;
                if (clubPublisher.burnConfig != null) {
                    contentValue = clubPublisher.burnConfig.content;
                    pictureValue = clubPublisher.burnConfig.picture;
                }
                // Without a burn config the tips show 3 for content and 4 for a picture; otherwise
                // they show the config's content and picture values.
                tipsView.setText(clubPublisher.fragment.getContext()
                        .getString(R.string.expect_rank_publish_tips2, Integer.valueOf(contentValue),
                                Integer.valueOf(pictureValue)));
            }

        }
        // Created once per content creation and shown just before each upload.
        loadingDialog = DialogUtil.createLoadingDialog(getContext(), getString(R.string.club_post_loading));


        ExpectPublishClickListener clickListener = new ExpectPublishClickListener(this);
        // Stored on the controller, then set on the add-photo view below.
        clubPublisher.clickListener = clickListener;
        // addPhotoView and contentAdapter are used without null checks, so the helper must have
        // them ready once it is constructed.
        clubPublisher.addPhotoView.setOnClickListener(clubPublisher.clickListener);

        ExpectContentListener contentListener = new ExpectContentListener(this);
        // Receives the content events raised by the controller's content adapter.
        clubPublisher.contentAdapter.listener = contentListener;

        clubPublisher.contentAdapter.handleListener = new ExpectPicturePickListener(this);
    }

    /**
     *app bar 设置信息
     * 初始化主标题，右边标题
     */
    @Override
    protected void setupTitleBar(SubToolBar subActionBar) {
        if (subActionBar != null) {
            subActionBar.setTitle(getContext().getResources().getString(R.string.expect_publish_fragment_title));
            subActionBar.showMoreButton(false);
            subActionBar.setRightTextVisible(true);
            subActionBar.setRightText(getContext().getResources().getString(R.string.expect_create_issue_step));
            // 右边点击事件
            subActionBar.actionListener = new ExpectPublishSubmitCallback(this);
        }

    }


    @Override
    public Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    /**
     * 处理返回键，弹出，对话框
     */
    @Override
    public boolean onBackPressed() {
        clubPublisher.hideKeyboard();
        // The keyboard is hidden first. Returning true consumes the back press, so the default
        // handling does not run.
        FrameworkFacade.getInstance().getEnvironment().startFragmentForResult(MessageBoxFragment.class.getName(), null,
                new ExpectPublishBackCallback(this));
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored until the picker exists, and onCreateContent is what sets it up.
        if (this.imagePicker != null) {
            ImageChooser imagePicker = this.imagePicker;
            Intent result = null;
            // A successful gallery result only starts the crop. result stays null, so nothing is
            // uploaded on this pass.
            if (requestCode == 9162 && resultCode == -1) {
                // 相册选图后裁剪
                if (data.getData() != null) {
                    imagePicker.startCrop(data.getData());
                }
            } else if (requestCode == 9527 && resultCode == -1) {
                // 拍照后裁剪
                Uri uri = CropUriHelper.getCaptureUri(context);
                if (uri != null) {
                    imagePicker.startCrop(uri);
                }
            } else if (requestCode == 6709) {
                // 裁剪结果
                if (data == null && imagePicker.callback != null) {
                    imagePicker.callback.onCropCanceled(imagePicker.extensionStr);
                }
                // -1 marks an unset picker field, so only fields that were set are copied onto the
                // returned Intent.
                if (imagePicker.typeMark != -1 && data != null) {
                    data.putExtra("crop_intent_type_mark", imagePicker.typeMark);
                }
                if (imagePicker.extensionInt != -1 && data != null) {
                    data.putExtra("crop_intent_extension_int", imagePicker.extensionInt);
                }
                // Both branches hand back data; the only difference is whether the extension key
                // is attached.
                if (!TextUtils.isEmpty(imagePicker.extensionStr) && data != null) {
                    data.putExtra("crop_intent_extension_str", imagePicker.extensionStr);
                    result = data;
                } else {
                    result = data;
                }
            } else if (requestCode == 998) {
                // 不裁剪的原图
                if (data == null && imagePicker.callback != null) {
                    imagePicker.callback.onCropCanceled(imagePicker.extensionStr);
                }
                if (imagePicker.typeMark != -1 && data != null) {
                    data.putExtra("crop_intent_type_mark", imagePicker.typeMark);
                }
                if (imagePicker.extensionInt != -1 && data != null) {
                    data.putExtra("crop_intent_extension_int", imagePicker.extensionInt);
                }
                if (!TextUtils.isEmpty(imagePicker.extensionStr) && data != null) {
                    data.putExtra("crop_intent_extension_str", imagePicker.extensionStr);
                }
                if (data != null) {
                    // This flag makes the upload step below take the URI from the Intent and read
                    // the size from the file, instead of using the cropped URI.
                    data.putExtra("intent_type_all_pic", 1);
                    result = data;
                } else {
                    result = data;
                }
            } else if (requestCode == 999) {
                // 不裁剪的拍照原图
                result = new Intent();
                if (imagePicker.typeMark != -1) {
                    result.putExtra("crop_intent_type_mark", imagePicker.typeMark);
                }
                if (imagePicker.extensionInt != -1) {
                    result.putExtra("crop_intent_extension_int", imagePicker.extensionInt);
                }
                if (!TextUtils.isEmpty(imagePicker.extensionStr)) {
                    result.putExtra("crop_intent_extension_str", imagePicker.extensionStr);
                }
                result.putExtra("intent_type_all_pic", 1);
                result.putExtra("intent_type_from_camera", 1);
                result.setData(imagePicker.captureUri);
            }
            // result is null for a pending crop, a cancelled pick or an unhandled request code,
            // and in each of these cases nothing more happens.
            if (result != null) {
                int typeMark = result.getIntExtra("crop_intent_type_mark", -1);
                String extensionStr = result.getStringExtra("crop_intent_extension_str");
                Uri imageUri;
                int outWidth;
                int outHeight;
                // For original images the size comes from the decoded bounds. A missing URI or a
                // file that cannot be decoded ends the handling without an upload.
                if (result.hasExtra("intent_type_all_pic")) {
                    imageUri = result.getData();
                    if (imageUri == null) {
                        return;
                    }
                    BitmapFactory.Options options = BitmapUtil.decodeBounds(StarApp.getInstance().getAppContext(), imageUri);
                    if (options == null) {
                        return;
                    }
                    outWidth = options.outWidth;
                    outHeight = options.outHeight;
                } else {
                    // Only crop results reach this branch, so data is the crop Intent; a missing
                    // width or height defaults to 200.
                    imageUri = CropUriHelper.getCroppedUri(context);
                    outWidth = data.getIntExtra("width", 200);
                    outHeight = data.getIntExtra("height", 200);
                }
                if (imageUri == null) {
                    // When there is no cropped image, the content item under this extension key is
                    // removed instead of being uploaded.
                    clubPublisher.contentAdapter.removeItem(extensionStr);
                } else {
                    // The ratio is height over width, so an image 400 wide and 300 high gives
                    // 0.75. A zero dimension gives 0 instead of an infinite or undefined ratio.
                    float ratio = outWidth != 0 && outHeight != 0 ? (float) outHeight / outWidth : 0.0F;
                    DialogUtil.showDialog(loadingDialog);
                    // The callback is given the type mark, the extension key and the ratio of this
                    // image.
                    ImageUploader uploader = new ImageUploader(new ExpectPublishUploadCallback(this,
                            typeMark, extensionStr, ratio));
                    // coverItemId must be non-null here. When typeMark is 1 or the key is the cover
                    // key, upload is called directly. Every other image goes through
                    // ExpectPublishImageTask on the image task pool.
                    if (typeMark != 1 && !clubPublisher.contentAdapter.coverItemId.equals(extensionStr)) {
                        // The task gets the URI, the uploader and the size, and it runs on the
                        // image pool instead of this thread.
                        TaskExecutor.execute(new ExpectPublishImageTask(this, TaskMode.IMAGE, imageUri, uploader, outWidth,
                                outHeight));
                    } else {
                        // Here the image is sent from this thread as JPEG, with the extension jpg
                        // and the measured width and height.
                        uploader.upload(imageUri, 6, outWidth, outHeight, Bitmap.CompressFormat.JPEG, "jpg");
                    }
                }
            }
        }
    }
}
