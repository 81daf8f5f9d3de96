/*
 * Pops in a shortcut's delete button: it makes the button visible, then scales it from 0 to 1 on
 * both axes together over 200 ms.
 */
package app.shortcut.edit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.sysazo.downloader.activity.home.shortcut.edit.CShortCutEditAdapter;

public class ShowItemAnimTask implements Runnable {

    public final CShortCutEditAdapter.ShortCutItemHolder holder;

    public ShowItemAnimTask(CShortCutEditAdapter.ShortCutItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.deleteButton.setVisibility(View.VISIBLE);
        // The pivot is the button's centre, taken from its current size with integer division (a
        // 45-pixel width gives 22), so the button grows from the middle.
        holder.deleteButton.setPivotX(holder.deleteButton.getWidth() / 2);
        holder.deleteButton.setPivotY(holder.deleteButton.getHeight() / 2);
        ObjectAnimator objAnimX = ObjectAnimator.ofFloat(holder.deleteButton,
                "scaleX", 0, 1);
        ObjectAnimator objAnimY = ObjectAnimator.ofFloat(holder.deleteButton,
                "scaleY", 0, 1);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(objAnimX, objAnimY);
        animSet.setDuration(200);
        animSet.start();
    }
}
