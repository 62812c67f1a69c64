/*
 * Provides a factory object that, when called as a function of an AppCompatActivity, builds a
 * SlideBackDelegate for it; invoke just forwards to createSlideBack.
 */
package com.bytedance.android.gaia

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.android.gaia.activity.slideback.SlideBackDelegate

class SlideBackCreator {
    object SlideBackFactory : (AppCompatActivity) -> SlideBackDelegate {
        fun createSlideBack(activity: AppCompatActivity) = SlideBackDelegate(activity)

        override fun invoke(activity: AppCompatActivity): SlideBackDelegate {
            return createSlideBack(activity)
        }
    }
}
