package cn.brivovia.gamemanager.activity;

import cn.brivovia.gamemanager.BrivoviaBizActivity;

/**
 * Host activity of dialog pages, shown with a dialog theme over the app.
 */
public class WebDialogActivity extends BrivoviaBizActivity {
}
