/*
 * Shows two reading switches, click-to-turn pages and night mode, whose states are kept in shared
 * preferences. initView restores them with the defaults on and off. setupListeners then attaches
 * handlers that save each change. The page switch also informs the listener, while the night
 * switch changes screen brightness instead.
 */
package com.user.quhua.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.user.quhua.R;
import com.user.quhua.base.BasePPW;
import com.user.quhua.util.AppBrightnessUtil;
import com.user.quhua.util.SPUtil;

public class ReadSettingPopupWindow extends BasePPW {


    private ViewHolder holder;
    private OnChangedListener listener;

    public ReadSettingPopupWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView(View contentView) {
        holder = new ViewHolder(contentView);

        boolean isScrollPageByClick = (Boolean) SPUtil.get(activity, "isCanScrollPageByClick", true);
        // Restored before setupListeners attaches the change handlers, so this setChecked saves
        // nothing and calls no listener. setupListeners needs the holder built here, which keeps
        // that order.
        holder.mSwitchPage.setChecked(isScrollPageByClick);

        boolean isNightMode = (Boolean) SPUtil.get(activity, "isNightMode", false);
        holder.mSwitchNight.setChecked(isNightMode);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        holder.mSwitchPage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is stored before the listener runs, so a listener that reads the
                // preference already sees the new state.
                SPUtil.put(activity, "isCanScrollPageByClick", isChecked);
                if (listener != null) {
                    listener.onChanged(isChecked);
                }
            }
        });
        holder.mSwitchNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtil.put(activity, "isNightMode", isChecked);
                // The preference is written first and brightness then follows the switch, so a
                // newly opened popup shows the same state. No listener is told about this change.
                if (isChecked) {
                    AppBrightnessUtil.applyNightBrightness(activity);
                } else {
                    AppBrightnessUtil.restoreBrightness(activity);
                }
            }
        });
    }

    public void setListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ppw_read_setting;
    }

    @Override
    protected int getContentId() {
        return R.id.bg;
    }

    public interface OnChangedListener {
        void onChanged(boolean isCanScrollPageByClick);
    }

    static class ViewHolder {
        @BindView(R.id.switchPage)
        Switch mSwitchPage;
        @BindView(R.id.switchNight)
        Switch mSwitchNight;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
