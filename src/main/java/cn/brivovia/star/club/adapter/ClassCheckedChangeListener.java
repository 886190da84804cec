/*
 * The selected map holds one SelectedClass per checked class, keyed by class id.
 */
package cn.brivovia.star.club.adapter;

import android.widget.CompoundButton;

/**
 * Keeps the adapter's selection in step with the check boxes.
 */
final class ClassCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ExpectClassAdapter adapter;

    ClassCheckedChangeListener(ExpectClassAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each box's tag must carry its ClassInfo; a box without one changes nothing.
        ExpectClassAdapter.ClassInfo info = (ExpectClassAdapter.ClassInfo) button.getTag();
        if (info == null) {
            return;
        }
        if (isChecked) {
            ExpectClassAdapter.SelectedClass selectedClass = new ExpectClassAdapter.SelectedClass();
            selectedClass.classId = info.classId;
            selectedClass.state = 1;
            // The long class id is narrowed to an int key, and a second check of the same class
            // replaces its entry with state 1.
            this.adapter.selected.put((int) info.classId, selectedClass);
        } else {
            this.adapter.selected.remove((int) info.classId);
        }
    }
}
