/*
 * Reacts to taps on the add-photo view of ExpectPublishFragment by closing the keyboard and tips,
 * then resetting the image picker and starting it with a 16:9 aspect ratio.
 */
package cn.brivovia.star.rank;

import android.view.View;

import com.aligame.gamemanager.supreme.R;

final class ExpectPublishClickListener implements View.OnClickListener {
    final ExpectPublishFragment fragment;

    ExpectPublishClickListener(ExpectPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A null view or any other view id is ignored.
        if (view != null && view.getId() == R.id.img_add_star_photo) {
            this.fragment.clubPublisher.hideKeyboard();
            this.fragment.clubPublisher.hideTips();
            this.fragment.imagePicker.reset();
            this.fragment.imagePicker.setAspectRatio(16.0f, 9.0f);
            this.fragment.imagePicker.pickImage(1);
        }
    }
}
