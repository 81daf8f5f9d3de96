/*
 * Builds a configurable modal dialog: a Builder writes title, message, button, list, custom view
 * and layout settings into public fields of one CustomDialog, and initView later reads those
 * fields to find child views, show or hide them and apply the guide style. The content is a
 * message, a RecyclerView list fed by the inner adapter, or a custom view in its own container.
 * Button and row clicks go to their listeners or fall back to dismiss(), which closes only while
 * cancelable is true; forceDismiss() always closes and then notifies the dismiss listener. onStart
 * sets the window's gravity, width, dim and background.
 */
package com.sysazo.downloader.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.DisplayUtils;
import app.utils.ResourceUtils;

import com.sysazo.downloader.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class CustomDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Values for style. Any value other than STYLE_GUIDE gets the common layout and skips the
     * guide block in initView.
     */
    public static final int STYLE_COMMON = 0;
    public static final int STYLE_GUIDE = 1;
    /**
     * Positive button text color. 0 means unset: common style keeps the layout's color, and guide
     * style replaces it with a resource color.
     */
    public int positiveButtonColor;
    public int style;
    /**
     * Context passed to the Builder. show() uses it as the host and uses its class name as the
     * tag. It is separate from the context field that is used for resources and inflation.
     */
    public Context context2;
    public String title;
    public String message;
    /**
     * A non-empty list puts the dialog in list mode in initView. A null or empty list leaves list
     * mode off.
     */
    public List<InDialogListItem> listItems;
    public String positiveText;
    public String negativeText;
    public OnDialogClickListener negativeClickListener;
    public OnDialogClickListener positiveClickListener;
    public OnDismissListener dismissListener = null;
    public OnContentViewCreateListener contentViewCreateListener = null;
    public OnItemClick itemClickListener = null;
    /**
     * Applied to the window in onStart. A value of 0 makes onStart skip all window setup,
     * including width, dim and the transparent background.
     */
    public int gravity = Gravity.CENTER;
    /**
     * When false, dismiss() does nothing and only forceDismiss() closes the dialog.
     */
    public boolean cancelable = true;
    public boolean showCloseIcon;
    public boolean viewScrollSupport;
    /**
     * A View visibility constant. It is applied last in initView, so it decides the button row's
     * visibility over every earlier step.
     */
    public int buttonContainerVisibility = View.VISIBLE;
    /**
     * Margin in pixels for all four sides of dialogContainer. -1 means none, and in guide style
     * the guide margins replace it.
     */
    public int margin = -1;
    public TextView titleView;
    public TextView messageView;
    public RecyclerView recyclerView;
    public ViewGroup customViewContainer;
    public ViewGroup buttonContainer;
    public ViewGroup contentContainer;
    public ViewGroup dialogContainer;
    public View topDivider;
    public View bottomDivider;
    public TextView positiveButton, negativeButton;
    public View customView;
    /**
     * Used only while customView is null. initView then inflates this layout and stores the result
     * in customView.
     */
    public int customViewLayoutId;
    /**
     * 0 keeps the layout's own max-lines setting for the title.
     */
    public int titleMaxLines;

    /**
     * Gives a button a background, a pixel text size, a text color, caps and end ellipsizing.
     * Margins, height, centering and padding are added only when its layout params support
     * margins. The local margin shadows the field of the same name.
     */
    public final void styleButton(TextView button, int drawableResId, int textColor) {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.cu);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.ct);
        int textSize = context.getResources().getDimensionPixelOffset(R.dimen.bg);
        button.setBackgroundResource(drawableResId);
        // getDimensionPixelOffset already returns pixels, so the size is set in PX. Setting it in
        // SP would scale it a second time.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        button.setTextColor(textColor);
        button.setAllCaps(true);
        button.setEllipsize(TextUtils.TruncateAt.END);
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(margin, margin, margin, margin);
            layoutParams.height = height;
            button.setLayoutParams(layoutParams);
            button.setGravity(Gravity.CENTER);
            // The same dimension serves as the outer margin and the horizontal inner padding.
            // Vertical padding is 0, so the fixed height alone sets the button's size.
            button.setPadding(margin, 0, margin, 0);
        }
    }

    @Override
    public void dismiss() {
        if (cancelable) {
            forceDismiss();
        }
    }

    /**
     * Closes the dialog whatever cancelable is. The dismiss listener runs only after
     * super.dismiss() returns, so it is not called if that call throws.
     */
    public void forceDismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public View getContentView() {
        return view;
    }

    @Override
    public int getLayoutId() {
        if (style == STYLE_GUIDE) {
            return R.layout.d0;
        } else
            return R.layout.cy;
    }

    @Override
    public void initView(View view) {
        // Each reference is looked up again from the given view every time initView runs.
        titleView = view.findViewById(R.id.rv);
        messageView = view.findViewById(R.id.ru);
        positiveButton = view.findViewById(R.id.rs);
        positiveButton.setOnClickListener(this);
        negativeButton = view.findViewById(R.id.rr);
        negativeButton.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.mv);
        customViewContainer = view.findViewById(R.id.es);
        contentContainer = view.findViewById(R.id.kh);
        buttonContainer = view.findViewById(R.id.kj);
        dialogContainer = view.findViewById(R.id.g8);
        topDivider = view.findViewById(R.id.ur);
        bottomDivider = view.findViewById(R.id.us);

        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (titleMaxLines != 0) {
            titleView.setMaxLines(titleMaxLines);
        }

        // A message hides the RecyclerView. If listItems is also non-empty, the list step below
        // shows the RecyclerView again and hides contentContainer.
        if (!TextUtils.isEmpty(message)) {
            recyclerView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        // With neither a view nor a layout id, the text content area is used. Otherwise the custom
        // view replaces it.
        if (customView == null && customViewLayoutId == 0) {
            customViewContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
        } else {
            // When both setView overloads were called, the View object wins and the layout id is
            // never inflated.
            if (customView == null && customViewLayoutId != 0) {
                customView = View.inflate(context, customViewLayoutId, null);
            }
            customViewContainer.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            // customView must not already have a parent, because ViewGroup.addView throws
            // IllegalStateException for a child that already has one.
            customViewContainer.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            customViewContainer.setClipChildren(false);
        }

        // An empty or null label hides its button, so a dialog built with no button text shows no
        // buttons.
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            if (positiveButtonColor != 0)
                positiveButton.setTextColor(positiveButtonColor);
        }

        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        }

        if (listItems != null && listItems.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            DialogRecyclerAdapter adapter = new DialogRecyclerAdapter(context, listItems, itemClickListener, this);
            recyclerView.setAdapter(adapter);

            // An IndexOutOfBoundsException thrown while laying out children is caught and ignored,
            // so that layout pass ends without throwing.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (IndexOutOfBoundsException ignored) {
                    }
                }
            };

            recyclerView.setLayoutManager(layoutManager);
        }

        // The listener runs after content and buttons are set up but before the margin, cancel,
        // scroll and guide steps. Those steps can override changes the listener makes to the same
        // views.
        if (contentViewCreateListener != null) {
            contentViewCreateListener.onContentViewCreate(this, this.view);
        }

        if (margin > -1) {
            // The cast needs dialogContainer's parent to give it FrameLayout params. Any other
            // params type throws ClassCastException here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogContainer.getLayoutParams();
            layoutParams.setMargins(margin, margin, margin, margin);
        }

        if (!cancelable) {
            // Passes the flag on to setCancelable as well, besides dismiss() ignoring calls.
            setCancelable(false);
        }

        if (viewScrollSupport) {
            // Height 0 with weight 1 makes contentContainer fill the space left in its
            // LinearLayout parent rather than size itself to its content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            contentContainer.setLayoutParams(layoutParams);

        }

        if (style == STYLE_GUIDE) {
            // This local margin shadows the field. Setting it on dialogContainer below replaces
            // any setMargin value with this dimension on the left and right and 0 on the top and
            // bottom.
            int margin = context.getResources().getDimensionPixelOffset(R.dimen.cy);
            // Guide style always centers the window, so a gravity set through the Builder is
            // ignored here.
            gravity = Gravity.CENTER;
            ViewGroup.LayoutParams layoutParams = dialogContainer.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(margin, 0, margin, 0);
                dialogContainer.setLayoutParams(layoutParams);
            }
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            contentContainer.setLayoutParams(layoutParams1);
            contentContainer.setPadding(0, 0, 0, 0);

            //button container
            int padding2 = context.getResources().getDimensionPixelOffset(R.dimen.cu);
            buttonContainer.setPadding(padding2, padding2, padding2, padding2);

            // The icon goes into customViewContainer, so it shows only when a custom view was set.
            // Otherwise that container is GONE.
            if (showCloseIcon) {
                ImageView closeImg = new ImageView(context);
                int diameter = context.getResources().getDimensionPixelOffset(R.dimen.cw);
                int closeLayoutPadding = context.getResources().getDimensionPixelOffset(R.dimen.cv);

                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(diameter, diameter);
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_END);
                closeImg.setLayoutParams(layoutParams2);
                closeImg.setImageResource(R.drawable.dialog_close_icon_b);
                closeImg.setPadding(closeLayoutPadding, closeLayoutPadding, closeLayoutPadding, closeLayoutPadding);
                closeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // forceDismiss is used so the icon closes the dialog even when cancelable
                        // is false.
                        forceDismiss();
                    }
                });
                customViewContainer.addView(closeImg);
            }
            // Writing the default back into the field makes the rule "0 means unset" resolve once
            // for guide style.
            if (positiveButtonColor == 0) {
                positiveButtonColor = ResourceUtils.getColor(R.color.custom_dialog_base_theme_btn_text_color);
            }
            styleButton(positiveButton, R.drawable.shape_orange_button_d, positiveButtonColor);
            styleButton(negativeButton, R.drawable.shape_grey_button_d, ResourceUtils.getColor(R.color.custom_dialog_gery_btn_text_color));
            if (topDivider != null)
                topDivider.setVisibility(View.GONE);
            if (bottomDivider != null)
                bottomDivider.setVisibility(View.GONE);

            if (buttonContainer != null) {
                // The height is changed in place and not through setLayoutParams, so requestLayout
                // is needed for the new size to be measured.
                buttonContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                buttonContainer.requestLayout();
            }
        }

        buttonContainer.setVisibility(buttonContainerVisibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rs:
                if (positiveClickListener != null) {
                    positiveClickListener.onClick(this);
                } else {
                    dismiss();
                }
                break;
            case R.id.rr:
                if (negativeClickListener != null) {
                    negativeClickListener.onClick(this);
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gravity.NO_GRAVITY is 0, so setGravity(0) on the Builder leaves the window's default
        // gravity, width, dim and background.
        if (gravity != 0) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;
            // Portrait screens get full width. Otherwise the width becomes the screen height: a
            // 2340x1080 landscape screen gives a width of 1080 px, and a square screen also takes
            // this branch.
            if (DisplayUtils.getScreenWidth() < DisplayUtils.getScreenHeight()) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = DisplayUtils.getScreenHeight();
            }
            lp.dimAmount = 0.39999998f;

            window.setAttributes(lp);
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * context2 is set only by the Builder constructor. A dialog created without the Builder
     * reaches this call with a null context2.
     */
    public void show() {
        show(context2, context2.getClass().getName());
    }

    public interface OnDialogClickListener {
        void onClick(CustomDialog dialog);
    }

    /**
     * The dialog is created together with the Builder, and each setter writes straight into it.
     * create() returns that same instance every time, so settings made after create() still reach
     * it.
     */
    public static class Builder {
        public CustomDialog dialog = new CustomDialog();

        public Builder(Context activity) {
            dialog.context2 = activity;
        }

        public CustomDialog create() {
            return dialog;
        }

        /**
         * Takes View.VISIBLE, View.INVISIBLE or View.GONE, which initView applies to the button
         * row last.
         */
        public Builder setButtonContainerVisible(int visible) {
            dialog.buttonContainerVisibility = visible;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setCloseIcon() {
            dialog.showCloseIcon = true;
            return this;
        }

        public Builder setContentViewCreateListener(OnContentViewCreateListener onContentViewCreateListener) {
            dialog.contentViewCreateListener = onContentViewCreateListener;
            return this;
        }


        /**
         * Only STYLE_GUIDE changes behaviour. Other values act as STYLE_COMMON.
         */
        public Builder setCustomStyle(int style) {
            dialog.style = style;
            return this;
        }

        public Builder setDismissListener(OnDismissListener onDismissListener) {
            dialog.dismissListener = onDismissListener;
            return this;
        }

        /**
         * Guide style replaces this with CENTER, and 0 turns off window setup in onStart.
         */
        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        /**
         * Pixels. Only values of 0 or more are applied.
         */
        public Builder setMargin(int margin) {
            dialog.margin = margin;
            return this;
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder setMessage(int strId) {
            // The string is resolved when this method is called, not when the dialog is shown.
            return setMessage(ResourceUtils.getString2(strId));
        }

        public Builder setNegativeButton(String string, OnDialogClickListener listener) {
            dialog.negativeText = string;
            dialog.negativeClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int strId, OnDialogClickListener listener) {
            return setNegativeButton(ResourceUtils.getString2(strId), listener);
        }

        public Builder setPositiveButton(String string, OnDialogClickListener listener) {
            dialog.positiveText = string;
            dialog.positiveClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int strId, OnDialogClickListener listener) {
            return setPositiveButton(ResourceUtils.getString2(strId), listener);
        }

        public Builder setPositiveButtonColor(int color) {
            dialog.positiveButtonColor = color;
            return this;
        }

        /**
         * A non-empty list turns on list mode. A null listener makes any row click only dismiss
         * the dialog.
         */
        public Builder setRecyclerData(List<InDialogListItem> listItems, OnItemClick itemClick) {
            dialog.listItems = listItems;
            dialog.itemClickListener = itemClick;
            return this;
        }

        public Builder setTitle(String string) {
            dialog.title = string;
            return this;
        }

        public Builder setTitle(int strId) {
            return setTitle(ResourceUtils.getString2(strId));
        }

        public Builder setTitleMaxLines(int line) {
            dialog.titleMaxLines = line;
            return this;
        }

        /**
         * Takes precedence over setView(int) when both are used.
         */
        public Builder setView(View view) {
            dialog.customView = view;
            return this;
        }

        public Builder setView(int layoutId) {
            dialog.customViewLayoutId = layoutId;
            return this;
        }

        public Builder setViewScrollSupport() {
            dialog.viewScrollSupport = true;
            return this;
        }
    }

    public interface OnContentViewCreateListener {
        void onContentViewCreate(CustomDialog dialog, View view);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnItemClick {
        void onItemClick(InDialogListItem item);
    }

    /**
     * Binds listItems to rows and highlights the row whose position equals its own selectId. A row
     * click reports the item to the listener and then dismisses through the rules of dismiss().
     */
    public class DialogRecyclerAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {
        public List<InDialogListItem> items;
        public OnItemClick itemClickListener;
        public Context context;
        public CustomDialog dialog;

        public DialogRecyclerAdapter(Context context, List<InDialogListItem> list, OnItemClick onItemClick, CustomDialog dialog) {
            // A null list becomes an empty list, so getItemCount and get never see null.
            if (list != null) {
                items = list;
            } else {
                items = new ArrayList<>();
            }
            itemClickListener = onItemClick;
            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (itemClickListener != null && object != null) {
                int position = (int) object;
                itemClickListener.onItemClick(items.get(position));
                CustomDialog.this.dismiss();
            } else {
                dialog.dismiss();

            }

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            if (holder != null) {
                // Each item is compared with its own position. For three items that all have
                // selectId 1, only the row at position 1 gets the orange color and the select
                // icon; with the default selectId of 0, the first row is highlighted.
                boolean select = items.get(position).getSelectId() == position;
                String dispStr = items.get(position).getDisplayStr();

                if (select) {
                    holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.shortcut_dialog_text_orange));
                    holder.selectIcon.setImageResource(R.drawable.select_icon);
                } else {
                    holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.shortcut_dialog_text_black_type));
                    // Clears the icon explicitly because a recycled holder may still show it from
                    // an earlier selected row.
                    holder.selectIcon.setImageDrawable(null);
                }
                holder.titleView.setText(dispStr);
                holder.rootView.setOnClickListener(this);
                // The position is stored as an Integer tag, and onClick unboxes it to look the
                // item up.
                holder.rootView.setTag(position);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (context != null) {
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.cr, parent, false));
            }
            return null;

        }
    }

    /**
     * Holds a row's root view, title text and select icon, looked up once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView;
        public ImageView selectIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = itemView.findViewById(R.id.rj);
            selectIcon = itemView.findViewById(R.id.jd);
        }
    }
}
