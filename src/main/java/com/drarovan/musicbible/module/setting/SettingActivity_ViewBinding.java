/*
 * Assigns SettingActivity's two annotated fields from the inflated layout and sets them back to
 * null on unbind; a second unbind throws because target is already null.
 */
package com.drarovan.musicbible.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredView throws when the id is missing from source, naming the field in the message.
     */
    public SettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_log_out = Utils.findRequiredViewAsType(source, R.id.tv_log_out, "field 'tv_log_out'", TextView.class);
        target.rela_changePwd = Utils.findRequiredView(source, R.id.rela_changePwd, "field 'rela_changePwd'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_log_out = null;
        target.rela_changePwd = null;

        this.target = null;
    }
}
