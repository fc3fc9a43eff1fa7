/*
 * Builds the app's custom dialogs. ConfirmDialogBuilder collects titles, messages, button texts
 * and listener callbacks through chained setters. Each create method inflates its own layout,
 * wires those settings into views and returns a dialog that has not been shown yet. All create
 * methods read the same builder fields, so setters must run before the create call: whether a
 * click handler is attached is decided at create time. A builder reused for a second dialog keeps
 * every earlier setting. Results reach callers only through the nested listener interfaces. The
 * bottom list dialog also keeps its current choice in the builder field selectedValue.
 */
package com.raltetix.news.qhqss.weiget.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.thirdsdk.FinalPayActivity;
import com.raltetix.news.qhqss.activity.thirdsdk.ZhiFuBaoPayActivity;
import com.raltetix.news.qhqss.adapter.ShopAdapter;
import com.raltetix.news.qhqss.recruit.adapter.DialogListAdapter;
import com.raltetix.news.qhqss.util.KeyboardUtils;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain Dialog subclass that adds only the nested builder and listener types; every create method
 * uses the two-argument theme constructor.
 */
public class Dialogs extends Dialog {

    public Dialogs(Context context) {
        super(context);
    }

    public Dialogs(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Mutable builder whose setters all return this for chaining; nothing is reset after a create
     * method runs, so later dialogs from the same builder inherit all earlier fields.
     */
    public static class ConfirmDialogBuilder {
        private Context context;
        private String title;
        private String message;
        private View messageView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private CommentInputListener inputListener;
        private OnChoiceListener choiceListener;
        private OnConfirmListener confirmListener;
        /**
         * Current pick of the bottom list dialog: createBottomListDialog seeds it from defFilter,
         * each row tap overwrites it, and the confirm button refuses to proceed while it is empty.
         */
        private String selectedValue = "";
        private OnSelectListener selectListener;
        private PayChannelListener payChannelListener;

        /**
         * Negative means the edit field keeps its layout input type; createDialog applies a
         * non-negative value only when defaultText is non-empty, so setting a type without default
         * text has no effect.
         */
        private int inputType = -1;

        /**
         * Boxed flag that createDialog unboxes in plain if tests, so it must not be set to null;
         * it also decides which positive-button listener is wired.
         */
        private Boolean editable = false;
        private String defaultText = "";

        public ConfirmDialogBuilder setInputType(int type){
            inputType = type;
            return this;
        }
        public ConfirmDialogBuilder setSelectListener(OnSelectListener selectListener) {
            this.selectListener = selectListener;
            return this;
        }

        public ConfirmDialogBuilder setPayChannelListener(PayChannelListener payChannelListener) {
            this.payChannelListener = payChannelListener;
            return this;
        }

        /**
         * Shares positiveText with setPositiveButton, so whichever is called last sets the label;
         * this confirmListener is wired only when editable is true, and the positiveListener only
         * when it is false.
         */
        public ConfirmDialogBuilder setPositiveInputButton(String text, OnConfirmListener listener) {
            this.positiveText = text;
            this.confirmListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setEditable(Boolean isEditable) {
            editable = isEditable;
            return this;
        }

        public ConfirmDialogBuilder setDefaultText(String text) {
            defaultText = text;
            return this;
        }


        public ConfirmDialogBuilder setInputListener(CommentInputListener inputListener) {
            this.inputListener = inputListener;
            return this;
        }

        public ConfirmDialogBuilder setChoiceListener(OnChoiceListener choiceListener) {
            this.choiceListener = choiceListener;
            return this;
        }

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ConfirmDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ConfirmDialogBuilder setMessage(int message) {
            // The resource text is cast to String, so the resource must be plain text; styled text
            // comes back as a non-String CharSequence and the cast throws ClassCastException.
            this.message = (String) context.getText(message);
            return this;
        }

        public ConfirmDialogBuilder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public ConfirmDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfirmDialogBuilder setContentView(View v) {
            this.messageView = v;
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(text);
            this.positiveListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(text);
            this.negativeListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }


        /**
         * Builds the general confirm dialog: title, optional input field, up to two buttons and a
         * text or custom-view message. The buttons never dismiss the dialog themselves, so the
         * supplied listeners must call dismiss. The activity argument is used for the keyboard and
         * the display size, while inflation uses the builder's own context.
         */
        public Dialogs createDialog(final Activity activity) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialogs dialog = new Dialogs(context, R.style.dia);
            // Cancelling by back key or outside touch hides the soft keyboard for the activity,
            // because the optional input field may have raised it.
            dialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    KeyboardUtils.hideKeyboardForActivity(activity);

                }
            });
            View view = inflater.inflate(R.layout.dialog, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The input field and its underline stay at their layout visibility unless editable is
            // true.
            if (editable) {
                ((EditText) view.findViewById(R.id.edt)).setVisibility(View.VISIBLE);
                view.findViewById(R.id.edt_line).setVisibility(View.VISIBLE);
            }

            // Prefills the field and puts the cursor after the text; with "abc" the selection is
            // set to 3, so typing appends to the default text.
            if (defaultText != null && !TextUtils.isEmpty(defaultText)) {
                ((EditText) view.findViewById(R.id.edt)).setText(defaultText);
                ((EditText) view.findViewById(R.id.edt)).setSelection(defaultText.length());
                if(inputType>=0){
                    ((EditText) view.findViewById(R.id.edt)).setInputType(inputType);
                }
            }
            // set the dialog title
            if (title != null && !TextUtils.isEmpty(title)) {
                ((TextView) view.findViewById(R.id.title)).setText(title);
                ((TextView) view.findViewById(R.id.title)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) view.findViewById(R.id.title)).setVisibility(View.GONE);
            }

            // A null positiveText hides the button together with the divider. Otherwise the label
            // is set and exactly one handler is chosen by editable. Non-editable dialogs report
            // BUTTON_POSITIVE to positiveListener, and editable ones pass the field text to
            // confirmListener.
            if (positiveText != null) {
                ((TextView) view.findViewById(R.id.positiveButton))
                        .setText(positiveText);
                if (positiveListener != null && !editable) {
                    view.findViewById(R.id.positiveButton)
                            .setOnClickListener(
                                    new View.OnClickListener() {
                                        public void onClick(View v) {
                                            positiveListener
                                                    .onClick(
                                                            dialog,
                                                            DialogInterface.BUTTON_POSITIVE);
                                        }
                                    });
                }

                if (confirmListener != null && editable) {
                    view.findViewById(R.id.positiveButton)
                            .setOnClickListener(
                                    new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // The field is looked up through the dialog at click
                                            // time, so the value passed is whatever the user has
                                            // typed by then, possibly an empty string.
                                            confirmListener.onConfirm(dialog,((EditText) dialog.findViewById(R.id.edt)).getText().toString());
                                        }
                                    });
                }
            } else {
                view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                view.findViewById(R.id.view_verticlaline).setVisibility(
                        View.GONE);
            }
            // Either missing button hides the shared vertical divider, so with one button the
            // divider is gone; a negativeText without a negativeListener shows a button that does
            // nothing when clicked.
            if (negativeText != null) {
                ((TextView) view.findViewById(R.id.negativeButton))
                        .setText(negativeText);
                if (negativeListener != null) {
                    view.findViewById(R.id.negativeButton)
                            .setOnClickListener(
                                    new View.OnClickListener() {
                                        public void onClick(View v) {
                                            negativeListener
                                                    .onClick(
                                                            dialog,
                                                            DialogInterface.BUTTON_NEGATIVE);
                                        }
                                    });
                }
            } else {
                view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                view.findViewById(R.id.view_verticlaline).setVisibility(
                        View.GONE);
            }
            // A non-null message wins over messageView; the custom view replaces all children of
            // the message container only when message is null.
            if (message != null) {
                ((TextView) view.findViewById(R.id.text_message))
                        .setText(message);
            } else if (messageView != null) {
                ((LinearLayout) view.findViewById(R.id.line_message))
                        .removeAllViews();
                ((LinearLayout) view.findViewById(R.id.line_message))
                        .addView(messageView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

            }
            // Visibility is decided separately from content. An empty-string message is set as
            // text, but TextUtils.isEmpty still hides the whole message area. An empty message
            // combined with a messageView keeps the area visible, showing the empty text view.
            if (TextUtils.isEmpty(message) && messageView == null)
                view.findViewById(R.id.line_message).setVisibility(View.GONE);
            else
                view.findViewById(R.id.line_message).setVisibility(View.VISIBLE);

            dialog.setContentView(view);
            // The window is sized to 80% of the display width; on a display 1080 pixels wide, 0.8
            // × 1080 gives 864 pixels.
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ((int) (0.8D * display.getWidth()));
            dialog.getWindow().setAttributes(params);
            return dialog;
        }

        /**
         * Builds a list dialog of entries from the SparseArray, shown through ShopAdapter. Tapping
         * a row reports its position and text to choiceListener, if set, and then always dismisses
         * the dialog.
         */
        public Dialogs createCallShopDialog(Activity activity, SparseArray<String> tel) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialogs dialog = new Dialogs(activity, R.style.dia);
            View view = inflater.inflate(R.layout.callshop, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ListView list = (ListView) view.findViewById(R.id.callshop_listview);
            dialog.setCancelable(true);
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Only a single-entry list gets a fixed height of 29% of the display height, e.g. 0.29
            // × 1920 = 556.8, truncated to 556 pixels; other sizes keep the window's existing
            // height.
            if (tel.size() == 1) {
                params.height = ((int) (0.29D * display.getHeight()));
            }
            params.width = ((int) (0.8D * display.getWidth()));
            dialog.getWindow().setAttributes(params);
            Button tcell = (Button) view.findViewById(R.id.bu_tcell);
            if (title != null && !TextUtils.isEmpty(title)) {
                ((TextView) view.findViewById(R.id.title))
                        .setText(title);
            }
            if (negativeText != null) {
                tcell.setText(negativeText);
            }
            // Without a negativeListener the bottom button falls back to a plain dismiss, so this
            // dialog always has a working close button.
            if (negativeListener != null) {

                tcell.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                negativeListener
                                        .onClick(
                                                dialog,
                                                DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            } else {
                tcell.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
            }
            tcell.setTextColor(activity.getResources().getColor(R.color.color_3983f2));
            final ShopAdapter adapter = new ShopAdapter(tel);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (choiceListener != null) {
                        final Object item = adapter.getItem(position);
                        // String concatenation turns a null item into the text "null" rather than
                        // passing null to the listener.
                        choiceListener.onChoose(position,  "" + item);
                    }
                    dialog.dismiss();
                }
            });
            return dialog;
        }

    //意见反馈和评论公用一个dialog
        public Dialogs createFeedbackDialog(Activity activity) {
            // Bottom-anchored, full-width sheet that an outside touch does not close; the send
            // action hides the keyboard, dismisses, then passes the raw input text to
            // inputListener without checking it for emptiness.
            final Dialogs dialog = new Dialogs(activity,R.style.MyDialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(activity.getLayoutInflater().inflate(R.layout.yijian_back, null));
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
            TextView dia_fcell = (TextView) dialog.findViewById(R.id.dia_fcell);
            final EditText commentInput = (EditText)dialog.findViewById(R.id.comment_getcontent);
            if (!TextUtils.isEmpty(title))
            {
                ((TextView)dialog.findViewById(R.id.title)).setText(title);
            }
            // ReloadListener debounces both the cancel and the send action, so a double tap cannot
            // dismiss twice or submit the same text twice within its interval.
            dia_fcell.setOnClickListener(new ReloadListener() {
                @Override
                public void onDebouncedClick(View v) {
                    KeyboardUtils.hideKeyboardForDialog(dialog);
                    dialog.dismiss();
                }
            });
            (dialog.findViewById(R.id.videosend_comments)).setOnClickListener(new ReloadListener() {
                @Override
                public void onDebouncedClick(View v) {
                    KeyboardUtils.hideKeyboardForDialog(dialog);
                    dialog.dismiss();
                    if (inputListener != null)
                    {
                        inputListener.onSubmit(commentInput.getText().toString());
                    }
                }
            });
            return dialog;
        }

        /**
         * Same layout, window setup and submit flow as createFeedbackDialog. The only difference
         * is an optional hint on the input field; an empty or null hint keeps the layout's hint.
         */
        public Dialogs createCommentDialog(Activity activity,String hint) {
            final Dialogs dialog = new Dialogs(activity,R.style.MyDialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(activity.getLayoutInflater().inflate(R.layout.yijian_back, null));
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
            TextView dia_fcell = (TextView) dialog.findViewById(R.id.dia_fcell);
            final EditText commentInput = (EditText)dialog.findViewById(R.id.comment_getcontent);
            if (!TextUtils.isEmpty(hint)){
                commentInput.setHint(hint);
            }
            if (!TextUtils.isEmpty(title))
            {
                ((TextView)dialog.findViewById(R.id.title)).setText(title);
            }
            dia_fcell.setOnClickListener(new ReloadListener() {
                @Override
                public void onDebouncedClick(View v) {
                    KeyboardUtils.hideKeyboardForDialog(dialog);
                    dialog.dismiss();
                }
            });
            (dialog.findViewById(R.id.videosend_comments)).setOnClickListener(new ReloadListener() {
                @Override
                public void onDebouncedClick(View v) {
                    KeyboardUtils.hideKeyboardForDialog(dialog);
                    dialog.dismiss();
                    if (inputListener != null)
                    {
                        inputListener.onSubmit(commentInput.getText().toString());
                    }
                }
            });
            return dialog;
        }

        //底部选择索取附件的dialog
        public Dialogs createPhotoChooseDialog(Activity activity, final ArrayList<String> itemList) {


            // Builds a bottom action sheet with four option buttons and a cancel button. Each
            // option reports a fixed index from 0 to 3 to choiceListener, with a null value, and
            // then dismisses. The labels come from itemList.
            View menuView = activity.getLayoutInflater().inflate(R.layout.photo_choose_popdialog, null);

            final Dialogs menuDialog = new Dialogs(activity,R.style.transparentFrameWindowStyle);

            menuDialog.setContentView(menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            Window dialogWindow = menuDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            // A vertical offset equal to the full display height pushes the full-width sheet
            // toward the bottom edge; the window animation style plays when it appears and leaves.
            lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            menuDialog.onWindowAttributesChanged(lp);
            menuDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

            Button camera_bt= (Button) menuDialog.findViewById(R.id.first_btn);
            Button ablum_bt = (Button) menuDialog.findViewById(R.id.twice_btn);
            Button tredlist = (Button) menuDialog.findViewById(R.id.third_btn);
            Button filelist = (Button) menuDialog.findViewById(R.id.fourth_btn);
            Button cancel_bt = (Button) menuDialog.findViewById(R.id.cancel_btn);
            cancel_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuDialog.dismiss();
                }
            });
            camera_bt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (choiceListener != null) {
                        choiceListener.onChoose(0, null);
                    }
                    menuDialog.dismiss();
                }
            });
            ablum_bt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (choiceListener != null) {
                        choiceListener.onChoose(1, null);
                    }
                    menuDialog.dismiss();
                }
            });

            tredlist.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (choiceListener != null) {
                        choiceListener.onChoose(2, null);
                    }
                    menuDialog.dismiss();
                }
            });
            filelist.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (choiceListener != null) {
                        choiceListener.onChoose(3, null);
                    }
                    menuDialog.dismiss();
                }
            });

            // Labels are applied only when the list has at least two entries, and only the first
            // four are used. With three entries, the first three buttons are shown with those
            // texts and the fourth keeps its layout state. A null or single-entry list leaves all
            // four buttons as the layout defines them.
            if (itemList != null && itemList.size() > 1) {
                for (int i = 0; i < itemList.size(); i++) {
                    if (i == 0) {
                        camera_bt.setVisibility(View.VISIBLE);
                        camera_bt.setText(itemList.get(0));
                    }
                    if (i == 1) {
                        ablum_bt.setVisibility(View.VISIBLE);
                        ablum_bt.setText(itemList.get(1));
                    }
                    if (i == 2) {
                        tredlist.setVisibility(View.VISIBLE);
                        tredlist.setText(itemList.get(2));
                    }
                    if (i == 3) {
                        filelist.setVisibility(View.VISIBLE);
                        filelist.setText(itemList.get(3));
                    }

                }
            }
            return menuDialog;
        }


        /**
         * Builds a bottom list sheet for picking one value from itemList, with defFilter as the
         * initial choice. A row tap reports and closes at once. The confirm button reports the
         * held value with index -1, so listeners can tell the two paths apart.
         */
        public Dialogs createBottomListDialog(Activity activity, SparseArray<String> itemList, String defFilter) {
            // Seeding selectedValue here both highlights the default row in the adapter and lets
            // confirm succeed without a tap.
            selectedValue = defFilter;
            View menuView = activity.getLayoutInflater().inflate(R.layout.dialog_normal_bottom_list, null);
            final Dialogs menuDialog = new Dialogs(activity,R.style.transparentFrameWindowStyle);
            menuDialog.setContentView(menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = menuDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            menuDialog.onWindowAttributesChanged(lp);
            menuDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

            Button confirmButton = (Button) menuDialog.findViewById(R.id.confirm_btn);
            Button dismissButton = (Button) menuDialog.findViewById(R.id.cancel_btn);

            // Any exception while fetching or parsing the theme color, such as a null or malformed
            // color string, falls back to the fixed dark gray; each button is handled separately.
            try {
            confirmButton.setTextColor(Color.parseColor(UserManager.getParameters().getThemeColor()));
            } catch (Exception e) {
                confirmButton.setTextColor(Color.parseColor("#222222"));

            }

            try {
            dismissButton.setTextColor(Color.parseColor(UserManager.getParameters().getThemeColor()));

            } catch (Exception e) {
                dismissButton.setTextColor(Color.parseColor("#222222"));

            }
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuDialog.dismiss();
                }
            });
            // Confirm does nothing without a selectListener. With one, an empty selection shows a
            // toast and keeps the sheet open; otherwise the value is reported with index -1 and
            // the sheet closes.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        if (TextUtils.isEmpty(selectedValue)) {
                            ToastUtil.createTextToast(menuDialog.getContext(), R.string.recruit_degree_cannot_be_null).show();
                        }else{
                            selectListener.onSelected(-1, selectedValue);
                            menuDialog.dismiss();
                        }
                    }
                }
            });

            ListView listView = (ListView)menuView.findViewById(R.id.list);
            final DialogListAdapter adapter = new DialogListAdapter(itemList, selectedValue);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row becomes the selection and the adapter redraws its highlight
                    // before the listener runs, so the listener sees the same value the adapter
                    // marks.
                    selectedValue = adapter.getItem(position) + "";
                    adapter.setSelectedValue(selectedValue);
                    adapter.notifyDataSetChanged();
                    // Without a selectListener the tap only records the value and closes the sheet.
                    if (selectListener != null) {
                        selectListener.onSelected(position, selectedValue);
                    }
                    menuDialog.dismiss();
                }
            });

            return menuDialog;
        }

        /**
         * Builds an 80%-width payment picker with two channel icons whose artwork and click
         * handling depend on payType. When payChannelListener is null, a channel click starts the
         * matching pay activity with orderId as the "OrderID" extra and finishes the calling
         * activity. The dialog is not dismissed on that path.
         */
        public Dialogs createPayDialog(final Activity activity, final IWXAPI wxApi, List<String> payType, final String orderId) {


            boolean showZFB = false;
            boolean showWX = false;

            final Dialogs dialog = new Dialogs(activity, R.style.dia);
            dialog.setContentView(R.layout.activity_paydialog);
            dialog.setCancelable(true);

            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ((int) (0.8D * display.getWidth()));
            dialog.getWindow().setAttributes(params);

            final ImageView aliPayIcon = (ImageView) dialog.findViewById(R.id.zfb_pay);
            final ImageView wxPayIcon = (ImageView) dialog.findViewById(R.id.WXPay);
            // One entry enables only the matching channel and greys the other; an unmatched or
            // null single entry changes neither icon and enables none. An empty list greys both.
            // Two entries enable both without reading their values, and three or more leave the
            // icons untouched and disabled.
            if(payType.size()==1){
                String type=payType.get(0);
                if(type!=null)
                if (type.equals("zfb")) {
                    aliPayIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.zhifubao));
                    wxPayIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.weixinhuise));
                    showZFB = true;
                } else if (type.equals("wx")) {
                    wxPayIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.weixin));
                    aliPayIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.zhifubaohuise));
                    showWX = true;
                }
            }else if(payType.size()==2){
                aliPayIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.zhifubao));
                wxPayIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.weixin));
                showZFB = true;
                showWX = true;
            }else if(payType.size()==0) {
                wxPayIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.weixinhuise));
                aliPayIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.zhifubaohuise));
            }

            // Icons of disabled channels get no click handler, so tapping them does nothing.
            if (showZFB || showWX) {
                if (showZFB) {
                    aliPayIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            aliPayIcon.setClickable(true);
                            if (payChannelListener != null) {
                                payChannelListener.onAliPay();
                            } else {
                                Intent intent = new Intent(activity, ZhiFuBaoPayActivity.class);
                                intent.putExtra("OrderID", orderId);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }
                    });

                }
            }

            //取消支付
            final ImageView query = (ImageView) dialog.findViewById(R.id.query);
            // The close icon only dismisses; no listener is told that payment was abandoned.
            query.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            if (showWX || showZFB) {
                if (showWX) {
                    wxPayIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wxPayIcon.setClickable(true);
                            // The WeChat path stops with a bottom warning toast when the app is
                            // not installed or its supported API level is below the SDK's pay
                            // threshold; neither the listener nor the pay activity runs then.
                            if (!wxApi.isWXAppInstalled()) {
                                ToastUtil.createBottomWarning(activity, R.string.please_check_whether_wechat_is_installed).show();
                                return;
                            } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                                ToastUtil.createBottomWarning(activity, R.string.current_version_not_support_payment).show();
                                return;
                            }
                            if (payChannelListener != null) {
                                payChannelListener.onWeChatPay();
                            } else {
                                Intent intent = new Intent(activity, FinalPayActivity.class);
                                intent.putExtra("OrderID", orderId);
                                activity.startActivity(intent);
                                activity.finish();
                            }

                        }
                    });

                }
            }
            return dialog;
        }

        /**
         * Loading dialogs ignore all builder fields; they only set a layout and stop outside
         * touches from closing them.
         */
        public Dialogs createLoadingDialog(Activity activity) {
            Dialogs dialog = new Dialogs(activity, R.style.dia);
            dialog.setContentView(R.layout.loading);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public Dialogs createLoadingDialogLarge(Activity activity) {
            Dialogs dialog = new Dialogs(activity, R.style.dia);
            dialog.setContentView(R.layout.loading2);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Uses the same layout as the large loading dialog but toggles its content view;
         * withContent must not be null, since it is unboxed, and inflation uses the builder's
         * context.
         */
        public Dialogs createLoadingDialogWithContent(Activity activity, Boolean withContent) {
            final Dialogs dialog = new Dialogs(activity, R.style.dia);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.loading2, null);
            if(withContent){
                view.findViewById(R.id.content).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.content).setVisibility(View.GONE);
            }
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    public interface OnChoiceListener {
        void onChoose(int choiceIndex, String choiceValue);
    }

    public interface OnConfirmListener {
        void onConfirm(Dialog inputDialog, String content);
    }

    public interface CommentInputListener {
        void onSubmit(String commentContent);
    }

    public interface OnSelectListener {
        void onSelected(int index, String value);
    }
    public interface PayChannelListener {
        void onAliPay();
        void onWeChatPay();
    }
}
