/*
 * Connects the fields of a RandomRoadFragment to views in an inflated layout and later detaches
 * them. The constructor looks up each view by resource id and casts it to its field's type. unbind
 * clears those same fields, and it can succeed only once per instance.
 */
package com.w.mytalk.View.Fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.w.mytalk.R;
import com.w.mytalk.View.UtilView.Grid_Yibi;

public class RandomRoadFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null afterwards marks the bindings as
     * cleared.
     */
    private RandomRoadFragment target;

    public RandomRoadFragment_ViewBinding(RandomRoadFragment target, View source) {
        this.target = target;

        // Each lookup searches source by id and requires a view of the given class; the quoted
        // text names the field in the failure message, so a missing or mismatched view stops
        // construction part-way.
        target.grid_yibi = Utils.findRequiredViewAsType(source, R.id.grid_yibi, "field 'grid_yibi'", Grid_Yibi.class);
        target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", TextView.class);
        target.tvSum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'tvSum'", TextView.class);
        target.passedHint = Utils.findRequiredViewAsType(source, R.id.passedHint, "field 'passedHint'", TextView.class);
        target.createdHint = Utils.findRequiredViewAsType(source, R.id.createdHint, "field 'createdHint'", TextView.class);
        target.passPassedCheckBox = Utils.findRequiredViewAsType(source, R.id.passPassed, "field 'passPassedCheckBox'", CheckBox.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", ImageButton.class);
        target.refreshButton = Utils.findRequiredViewAsType(source, R.id.refreshButton, "field 'refreshButton'", ImageButton.class);
        target.returnButton = Utils.findRequiredViewAsType(source, R.id.returnButton, "field 'returnButton'", ImageButton.class);
        target.helpButton = Utils.findRequiredViewAsType(source, R.id.helpButton, "field 'helpButton'", ImageButton.class);
        target.collectionButton = Utils.findRequiredViewAsType(source, R.id.collectionButton, "field 'collectionButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        RandomRoadFragment target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference keeps the fragment from holding its old views; these
        // fields mirror the ones set in the constructor.
        target.grid_yibi = null;
        target.setting = null;
        target.tvSum = null;
        target.passedHint = null;
        target.createdHint = null;
        target.passPassedCheckBox = null;
        target.nextButton = null;
        target.refreshButton = null;
        target.returnButton = null;
        target.helpButton = null;
        target.collectionButton = null;
    }
}
