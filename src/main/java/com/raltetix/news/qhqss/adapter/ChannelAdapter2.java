/*
 * Shows a user's channels and the remaining channels in one RecyclerView grid: position 0 is the
 * first header, then the user's channels, then a second header, then the other channels, so every
 * position maps back to an index in one of the two lists. A long press on a user channel, or a
 * drag on its edit icon, starts an ItemTouchHelper drag and turns on editing mode, and onItemMove
 * reorders myChannels while dragging. In editing mode, tapping a user channel's edit icon moves it
 * to the front of otherChannels. Tapping an other channel appends it to myChannels, and both moves
 * animate a bitmap copy over the grid's parent. Both lists are the caller's own objects and are
 * changed in place; moved and selectedName record the result that ChannelClickListener receives.
 */
package com.raltetix.news.qhqss.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.bean.news.Channel;
import com.raltetix.news.qhqss.weiget.common.ItemMoveListener;

import java.util.List;

public class ChannelAdapter2 extends RecyclerView.Adapter implements ItemMoveListener {

    /**
     * View types returned by getItemViewType for the two headers and the two kinds of channel
     * cell.
     */
    public final static int TYPE_MY_HEADER = 1;
    public final static int TYPE_OTHER_HEADER = 2;
    public final static int TYPE_MY_ITEM = 3;
    public final static int TYPE_OTHER_ITEM = 4;

    /**
     * Turned on by showEditIcons and flipped by the first header's button; it controls edit icon
     * visibility and makes plain taps on user channels do nothing.
     */
    boolean editing = false;
    private Activity activity;
    /**
     * Name of the highlighted channel, compared in onBindViewHolder; if the highlighted channel is
     * moved out, moveToOther resets it to the first user channel.
     */
    private String selectedName;

    public String getSelectedName() {
        return selectedName;
    }

    /**
     * Index in myChannels of the highlighted channel, rewritten whenever that channel is bound and
     * reset to 0 by moveToOther.
     */
    private int selectedPosition;
    /**
     * The caller's lists, mutated in place by every move, so getMyChannels and getOtherChannels
     * return the edited state.
     */
    List<Channel> myChannels;
    List<Channel> otherChannels;
    ItemTouchHelper itemTouchHelper;
    /**
     * Set by every reorder or transfer and never cleared in this class; it is passed to the click
     * listener.
     */
    private boolean moved = false;
    /**
     * selectedName stays null here, so equals(null) is false for every channel and none is
     * highlighted.
     */
    public ChannelAdapter2(Activity activity, List<Channel> myChannels, List<Channel> otherChannels,
        int selectedPosition, ItemTouchHelper itemTouchHelper) {
        this.activity = activity;
        this.myChannels = myChannels;
        this.otherChannels = otherChannels;
        this.selectedPosition = selectedPosition;
        this.itemTouchHelper = itemTouchHelper;
    }
    /**
     * Sets neither selection field, so no channel is highlighted.
     */
    public ChannelAdapter2(Activity activity, List<Channel> myChannels, List<Channel> otherChannels, ItemTouchHelper itemTouchHelper){

        this.activity = activity;
        this.myChannels = myChannels;
        this.otherChannels = otherChannels;
        this.itemTouchHelper = itemTouchHelper;
    }
    public ChannelAdapter2(Activity activity, List<Channel> myChannels, List<Channel> otherChannels, String selectedName, ItemTouchHelper itemTouchHelper) {
        this.activity = activity;
        this.myChannels = myChannels;
        this.otherChannels = otherChannels;
        this.selectedName = selectedName;
        this.itemTouchHelper = itemTouchHelper;
    }

    /**
     * No activity is stored here; onBindViewHolder takes the item drawable from the view's own
     * context.
     */
    public ChannelAdapter2(List<Channel> myChannels, List<Channel> otherChannels, ItemTouchHelper itemTouchHelper ){
        this.myChannels = myChannels;
        this.otherChannels = otherChannels;
        this.itemTouchHelper = itemTouchHelper;
    }

    public boolean isMoved(){
        return moved;
    }
    /**
     * The listener is only called when a user channel is tapped outside editing mode.
     */
    public void setChannelClickListener(ChannelClickListener channelClickListener){
        this.channelClickListener = channelClickListener;
    }
    private ChannelClickListener channelClickListener;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_MY_HEADER:
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_channel_header, parent, false);
                RecyclerView.ViewHolder viewHolder = new MyHeaderHolder(inflate);
                return viewHolder;
            case TYPE_OTHER_HEADER:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_channel_header, parent, false);
                viewHolder = new OtherHeaderHolder(inflate);
                return viewHolder;
            case TYPE_MY_ITEM:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my, parent, false);
                final MyItemHolder myHolder = new MyItemHolder(inflate);
                myHolder.itemView.setOnLongClickListener(new View.OnLongClickListener(){
                    @Override
                    public boolean onLongClick(View v) {
                        //第一个不可编辑，可长按进入编辑模式
                        if(1 == myHolder.getAdapterPosition()) return true;
                        itemTouchHelper.startDrag(myHolder);
                        showEditIcons((RecyclerView) parent);
                        // The button text is looked up in the first attached child; if that child
                        // is not the first header, findViewById finds nothing and the text stays
                        // as it was.
                        TextView viewById = (TextView)parent.getChildAt(0).findViewById(R.id.tv_btn_edit);
                        if(viewById!=null){
                            viewById.setText(R.string.finish);
                        }
                        return true;
                    }
                });
                myHolder.editIcon.setOnTouchListener(new View.OnTouchListener(){
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        // Only ACTION_MOVE starts a drag; other actions return false so a plain
                        // tap still reaches the icon's click listener.
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            //第一个不可编辑，可长按进入编辑模式
                            if(1 == myHolder.getAdapterPosition()) return true;
                            itemTouchHelper.startDrag(myHolder);
                            showEditIcons((RecyclerView) parent);
                            TextView viewById = (TextView)parent.getChildAt(0).findViewById(R.id.tv_btn_edit);
                            if(viewById!=null){
                                viewById.setText(R.string.finish);
                            }
                            return true;
                        }
                        return false;
                    }
                });
                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While editing, taps on the cell are ignored so that only the edit icon
                        // acts.
                        if(editing){
                            return;
                        }
                        int adapterPosition = myHolder.getAdapterPosition();
                        if (channelClickListener != null)
                        {
                            channelClickListener.onChannelClick(myChannels,otherChannels, myHolder.text.getText().toString(), ChannelAdapter2.this.moved);
                        }
                    }
                });
                myHolder.editIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // Runs any delayed notifyItemMoved first so the RecyclerView's positions
                        // match the lists before this handler reads them.
                        flushPendingMove();
                        int adapterPosition = myHolder.getAdapterPosition();
                        //第一个不可编辑
                        if(1 == adapterPosition) return;
                        RecyclerView recyclerView = (RecyclerView) parent;
                        if (editing) {
                            // myChannels.size()+2 is the first other channel's position before
                            // removal; with 5 user channels, positions 1 to 5 are cells, 6 is the
                            // header and 7 is the target.
                            View target = recyclerView.getLayoutManager().findViewByPosition(myChannels.size() + 2);
                            View child = recyclerView.getLayoutManager().findViewByPosition(adapterPosition);
                            float targetX, targetY;
                            // The fly animation only runs when the destination cell is attached;
                            // otherwise the channel moves without animation.
                            if(recyclerView.indexOfChild(target) >= 0){
                                int spanCount = ((GridLayoutManager)recyclerView.getLayoutManager()).getSpanCount();
                                //当"我的"频道处于最后一列时，移动的终点应当是“其他”频道的GridView中的第一个，
                                //而"其他"频道是否显示取决有"我的"频道中有多少项
                                if ((myChannels.size() - 1) % spanCount == 0)
                                {
                                    View firstView = (View) recyclerView.getLayoutManager().findViewByPosition(myChannels.size() + 1);
                                    targetX = firstView.getLeft();
                                    targetY = firstView.getTop();
                                }
                                else
                                {
                                    targetX = target.getLeft();
                                    targetY = target.getTop();
                                }
                                // The list change comes before the animation, but child was looked
                                // up earlier, so the snapshot still shows the tapped cell.
                                moveToOther(myHolder);
                                animateFlyTo((RecyclerView)parent, child, targetX, targetY);
                            }
                            else {
                                moveToOther(myHolder);
                            }
                        }
                    }
                });
                return myHolder;
            case TYPE_OTHER_ITEM:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other, parent, false);
                final OtherItemHolder otherHolder = new OtherItemHolder(inflate);
                otherHolder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Applies a pending delayed move first, as in the edit icon handler.
                        flushPendingMove();
                        RecyclerView recyclerView = (RecyclerView) parent;
                        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                        int adapterPosition = otherHolder.getAdapterPosition();
                        View selectedView = manager.findViewByPosition(adapterPosition);
                        // Position myChannels.size() is the last user channel, whose cell the new
                        // channel will follow.
                        View target = manager.findViewByPosition(myChannels.size() - 1 + 1);
                        if(recyclerView.indexOfChild(target) >= 0)
                        {
                            float targetX = target.getLeft(), targetY = target.getTop();
                            // myChannels.size()+1 is the second header's position, which becomes
                            // the new last user channel once one channel is appended.
                            int lastPosition = myChannels.size() - 1 + 2;
                            int spanCount = manager.getSpanCount();
                            // When size % spanCount is 0, the appended channel starts a new row;
                            // for example 4 channels with span 4 gives lastPosition 5 and (5-1)%4
                            // == 0, so the destination is the cell now at position 5.
                            if ((lastPosition - 1) % spanCount == 0){
                                View lastView = (View) manager.findViewByPosition(lastPosition);
                                targetX = lastView.getLeft();
                                targetY = lastView.getTop();
                            } else {
                                // Otherwise the destination is one cell to the right of the
                                // current last user channel.
                                targetX += target.getWidth();
                                // A further drop of one row applies only when the grid is scrolled
                                // away from the top, the last item is visible, and the other
                                // channels leave one cell alone on the last row.
                                if(manager.findLastVisibleItemPosition() == getItemCount() - 1 && (otherChannels.size() - 1) % spanCount == 0 && manager.findFirstVisibleItemPosition() != 0) {
                                    targetY += target.getHeight();
                                }
                            }
                            // If the tapped channel is the last visible cell and no new row is
                            // started, the notify is delayed 250 ms; otherwise it is sent at once.
                            if(adapterPosition == manager.findLastVisibleItemPosition() && (lastPosition - 1) % spanCount != 0)
                            {
                                moveToMineDelayed(otherHolder);
                            } else  {
                                moveToMine(otherHolder);
                            }
                            animateFlyTo((RecyclerView)parent, selectedView, targetX, targetY);
                        } else {
                            moveToMine(otherHolder);
                        }
                    }
                });
                return otherHolder;
        }
        // Any view type outside the four constants gives no holder.
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Color.parseColor throws IllegalArgumentException if the theme color string is not a
        // color it can read.
        String themeColor = UserManager.getUser().getThemeColor();
        if(holder instanceof MyItemHolder){
            MyItemHolder myHolder = (MyItemHolder) holder;
            myHolder.text.setText(myChannels.get(position -1).getChannelName());
            // The first user channel gets a plain white background instead of the subscribe_item
            // drawable used by the movable channels.
            if(position==1) {
                myHolder.text.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else{
                    myHolder.text.setBackground(myHolder.text.getContext().getDrawable(R.mipmap.subscribe_item));
            }
            if(myChannels.get(position -1).getChannelName().equals(selectedName)){
                myHolder.text.setTextColor(Color.parseColor(themeColor));
                // Binding keeps selectedPosition in line with wherever the highlighted channel now
                // sits.
                selectedPosition = position -1;
            }else{
                myHolder.text.setTextColor(Color.parseColor("#000000"));
            }
            // Edit icons show only in editing mode and never on position 1, matching the drag
            // rules.
            if(editing && 1 != position) {
                myHolder.editIcon.setVisibility(View.VISIBLE);
            }else{
                myHolder.editIcon.setVisibility(View.GONE);
            }
        }else if(holder instanceof OtherItemHolder){
            OtherItemHolder otherHolder = (OtherItemHolder) holder;
            // With 5 user channels, position 7 maps to otherChannels index 0.
            otherHolder.text.setText(otherChannels.get(position -2 -myChannels.size()).getChannelName());
        }else if(holder instanceof MyHeaderHolder){
            MyHeaderHolder headerHolder = (MyHeaderHolder) holder;
            // Changes the button's existing GradientDrawable in place, setting alpha 30 and the
            // theme color, and uses the same color for the text.
            GradientDrawable drawable=(GradientDrawable)headerHolder.editButton.getBackground();
            drawable.setAlpha(30);
            drawable.setColor(Color.parseColor(themeColor));
            headerHolder.editButton.setBackground(drawable);
            headerHolder.editButton.setTextColor(Color.parseColor(themeColor));
            if (editing) {
                headerHolder.editButton.setText(R.string.finish);
            } else {
                headerHolder.editButton.setText(R.string.volunteer_edit);
            }
            headerHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the mode rebinds every row so edit icons and the button label
                    // follow the new state.
                    editing = !editing;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The two extra items are the two headers.
        return myChannels.size() + otherChannels.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) return TYPE_MY_HEADER;
        // With 5 user channels, positions 1 to 5 are user cells, 6 is the second header, and 7 or
        // higher are other channels.
        if(position > 0 && position < myChannels.size() + 1) return TYPE_MY_ITEM;
        if(position == myChannels.size() + 1) return TYPE_OTHER_HEADER;
        return TYPE_OTHER_ITEM;
    }

    class MyItemHolder extends RecyclerView.ViewHolder{
        TextView text;
        ImageView editIcon;
        public MyItemHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv);
            editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
        }
    }

    class OtherItemHolder extends RecyclerView.ViewHolder{
        TextView text;
        public OtherItemHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    class MyHeaderHolder extends RecyclerView.ViewHolder{
        TextView editButton;
        public MyHeaderHolder(View itemView) {
            super(itemView);
            editButton = (TextView) itemView.findViewById(R.id.tv_btn_edit);
        }
    }

    /**
     * This header has no views to bind.
     */
    class OtherHeaderHolder extends RecyclerView.ViewHolder{
        public OtherHeaderHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Moves the channel at the holder's position from myChannels to the front of otherChannels and
     * notifies the move while the holder still reports its old position.
     */
    private void moveToOther(RecyclerView.ViewHolder holder) {
        moved = true;
        int position = holder.getAdapterPosition() -1;
        Channel tempChannel = myChannels.get(position);
        // If the removed channel was highlighted, the highlight moves to the first user channel
        // and position 1 is redrawn; that channel is read before the removal, and the edit icon
        // handler never removes position 1.
        if(tempChannel.getChannelName().equals(selectedName))
        {
            selectedPosition = 0;
                selectedName = myChannels.get(0).getChannelName();
                notifyItemChanged(1);
        }

        myChannels.remove(position);
        otherChannels.add(0, tempChannel);

        // With 5 user channels and position 3 tapped, index 2 is removed, the size becomes 4 and
        // the target is 6, the first other slot after the header at 5.
        notifyItemMoved(holder.getAdapterPosition(), myChannels.size() + 2);
    }

    /**
     * Appends the tapped other channel to myChannels; with 5 user channels, position 8 gives index
     * 1, and the target 6 (the new size) is the new last user slot.
     */
    private void moveToMine(RecyclerView.ViewHolder holder) {
        moved = true;
        int position = holder.getAdapterPosition();
        int nPosition = position - myChannels.size() - 2;
        Channel tempChannel = otherChannels.get(nPosition);
        otherChannels.remove(nPosition);
        myChannels.add(tempChannel);
        notifyItemMoved(position, myChannels.size()-1+1);
    }
    /**
     * Posts to the Looper of the thread that built the adapter; it only holds the delayed move.
     */
    private final Handler pendingHandler = new Handler();
    /**
     * Set only by moveToMineDelayed and cleared by the runnable itself when it runs.
     */
    private Runnable pendingMove;

    /**
     * Cancels the scheduled notify and runs it now, so nothing is notified twice.
     */
    private void flushPendingMove() {
        if (pendingMove != null) {
            pendingHandler.removeCallbacks(pendingMove);
            pendingMove.run();
        }
    }

    //移动到我的频道，延时250毫秒后再通知移动
    private void moveToMineDelayed(final RecyclerView.ViewHolder holder){
        moved = true;
        // The old position is captured before the lists change, because the delayed notify needs
        // it.
        final int position = holder.getAdapterPosition();
        int nPosition = position - myChannels.size() -2;
        Channel tempChannel = otherChannels.get(nPosition);
        otherChannels.remove(nPosition);
        myChannels.add(tempChannel);
        // For 250 ms the lists and the RecyclerView disagree, so binds in that window can show the
        // wrong items. A tap on another other channel notifies at once before using positions.
        pendingMove = new Runnable()
            {
                @Override
                public void run() {
                    pendingMove = null;
                    // The target is read when the runnable runs, from myChannels.size() at that
                    // time.
                    notifyItemMoved(position,myChannels.size()-1+1);
                }
            };
        pendingHandler.postDelayed(pendingMove, 250);
    }

    /**
     * Overlays a snapshot of startView on the RecyclerView's parent and slides it by dest minus
     * startView's left and top over 360 ms while the real cell is hidden.
     */
    private void animateFlyTo(final RecyclerView recyclerView, final View startView, float destX, float destY){
        final View mover = createDragImage((ViewGroup) recyclerView.getParent(),recyclerView , startView);
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, destX - startView.getLeft(),
                Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, destY - startView.getTop());
        anim.setDuration(360);
        // fillAfter keeps the snapshot at its destination until the listener removes it.
        anim.setFillAfter(true);
        startView.setVisibility(View.INVISIBLE);
        mover.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                ((ViewGroup) recyclerView.getParent()).removeView(mover);
                startView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Adds an ImageView copy of startView to viewGroup at the same place, with the left margin
     * taken from the screen x and the top margin relative to the RecyclerView's screen top.
     */
    private ImageView createDragImage(ViewGroup viewGroup, RecyclerView recyclerView, View startView) {
        // The cache is destroyed before it is enabled again so the snapshot is drawn fresh, and
        // createBitmap copies it so it survives when the cache is turned off.
        startView.destroyDrawingCache();
        startView.setDrawingCacheEnabled(true);
        ImageView mover = new ImageView(viewGroup.getContext());
        Bitmap b = Bitmap.createBitmap(startView.getDrawingCache());
        mover.setImageBitmap(b);
        startView.setDrawingCacheEnabled(false);
        int[] locations1 = new int[2];
        startView.getLocationOnScreen(locations1);
        int[] locations2 = new int[2];
        recyclerView.getLocationOnScreen(locations2);
        // viewGroup must accept FrameLayout.LayoutParams for the margins to place the copy.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(b.getWidth(), b.getHeight());
        layoutParams.setMargins(locations1[0], locations1[1] - locations2[1], 0, 0);
        viewGroup.addView(mover, layoutParams);
        return mover;
    }
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Nothing may land on position 1: a drop there is redirected to 2, and a move from 2 to 1
        // is ignored.
        if(toPosition == 1){
            if(fromPosition == 2){
                return;//“我的频道”后第一个不允许位移
            }else{
                toPosition= 2;
            }
        }
        Channel tempChannel = myChannels.get(fromPosition -1);
        myChannels.remove(fromPosition -1);
        myChannels.add(toPosition -1, tempChannel);
        moved = true;
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Shows edit icons on every attached child that has one except child index 1, which is the
     * first user channel when the grid is at the top.
     */
    private void showEditIcons(RecyclerView recyclerView){
        editing = true;
        int childCount = recyclerView.getChildCount();
        for(int i = 0 ; i < childCount ; i++){
            ImageView editIcon = (ImageView) recyclerView.getChildAt(i).findViewById(R.id.img_edit);
            if(editIcon != null && i !=1 )
                editIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the live list, including any edits made so far.
     */
    public List<Channel> getMyChannels(){
        return this.myChannels;
    }

    public List<Channel> getOtherChannels(){
        return this.otherChannels;
    }
    /**
     * Receives both edited lists, the tapped channel's name, and whether anything moved.
     */
    public interface ChannelClickListener{
        void onChannelClick(List<Channel> newMine, List<Channel> newOther, String selectedName, boolean moved);
    }

}
