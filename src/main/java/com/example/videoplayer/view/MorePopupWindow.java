/*
 * Shows two popups for a video list screen: a bottom action menu whose rows forward to a
 * MoreListener, and a full-screen picker that adds one video to a stored playlist or creates a new
 * one. Playlists are saved as Gson JSON under the "playList" preference key, and each playlist's
 * videos under a key equal to that playlist's name. In the picker, a row tap records the row
 * index, and Done reads it to find both the list name and the stored entry to update. A NiceDialog
 * fills the name, passWord and isDrop fields, and its confirm button reads them to create the
 * list.
 */
package com.example.videoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.videoplayer.R;
import com.example.videoplayer.adapter.AddPlayListAdapter;
import com.example.videoplayer.model.ChacheVideoModel;
import com.example.videoplayer.model.PlayListInfo;
import com.example.videoplayer.model.PlayListModel;
import com.example.videoplayer.model.VideoInfo;
import com.example.videoplayer.utils.FormatUtil;
import com.example.videoplayer.utils.T;
import com.example.videoplayer.widget.OnItemClickListener;
import com.example.videoplayer.widget.dialog.BaseNiceDialog;
import com.example.videoplayer.widget.dialog.NiceDialog;
import com.example.videoplayer.widget.dialog.ViewConvertListener;
import com.example.videoplayer.widget.dialog.ViewHolder;
import com.google.gson.Gson;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;
import com.zalrotia.adcommon.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds the bottom-sheet "more" menu for a list item and the add-to-playlist picker. The selected
 * playlist index and the new-playlist form state are kept in fields; each picker and each
 * new-playlist dialog starts them afresh.
 */
public class MorePopupWindow {

    /**
     * Holds the menu from the latest show call, and each call replaces it. The row listeners read
     * this field when clicked, so they dismiss whichever menu it refers to at that moment.
     */
    private PopupWindow mPopWindow;

    /**
     * Index of the playlist chosen in the picker. -1 means nothing is chosen, and Done then only
     * closes the picker. Each picker starts with nothing chosen.
     */
    private int Position = -1;

    public int getPosition() {
        return Position;
    }

    public void setPosition(int mPosition) {
        Position = mPosition;
    }

    /**
     * Inflates the action menu, hides rows according to the flags, and shows it along the bottom
     * of v's window. Each action row calls its MoreListener method first and dismisses second, so
     * the callback runs while the menu is still showing. Cancel and the background area only
     * dismiss.
     */
    public void show(View v, Context context, int parent, boolean isDetails, boolean isAddToListShow, boolean isOpenModelShow, boolean isSetPassword, final MoreListener moreListener) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_more_popupwindow, null);
        RelativeLayout rll_add_playlist = (RelativeLayout) contentView.findViewById(R.id.rll_add_playlist);
        RelativeLayout rll_rename = (RelativeLayout) contentView.findViewById(R.id.rll_rename);
        RelativeLayout rll_open_model = (RelativeLayout) contentView.findViewById(R.id.rll_open_model);
        RelativeLayout rll_delete = (RelativeLayout) contentView.findViewById(R.id.rll_delete);
        TextView tv_delete = (TextView) contentView.findViewById(R.id.tv_delete);
        RelativeLayout rll_set_privily = (RelativeLayout) contentView.findViewById(R.id.rll_set_privily);
        View view_below_add_playlist = contentView.findViewById(R.id.view_below_add_playlist);
        View view_below_open_model = contentView.findViewById(R.id.view_below_open_model);
        View view_below_set_privily = contentView.findViewById(R.id.view_below_set_privily);
        FrameLayout fl_bg = (FrameLayout) contentView.findViewById(R.id.fl_bg);
        TextView tv_open_model = (TextView) contentView.findViewById(R.id.tv_open_model);
        ImageView iv_open = (ImageView) contentView.findViewById(R.id.iv_open);
        RelativeLayout rll_cancel = (RelativeLayout) contentView.findViewById(R.id.rll_cancel);

        // The add-to-playlist and open rows appear only when their flags are true. Rename and
        // delete keep whatever visibility the layout gives them.
        rll_add_playlist.setVisibility(isAddToListShow?View.VISIBLE:View.GONE);
        rll_open_model.setVisibility(isOpenModelShow?View.VISIBLE:View.GONE);
        // The same row and the same openModel callback serve both labels: isDetails only changes
        // its text and icon.
        if(isDetails) {
            tv_open_model.setText("移出列表");
            iv_open.setImageResource(R.drawable.yichu_m);
        }else {
            tv_open_model.setText("打开方式");
            iv_open.setImageResource(R.drawable.open_icon);
        }

        // isOpenModelShow wins over isSetPassword for the delete label. When both are false, the
        // layout's own text stays.
        if(isOpenModelShow){
            tv_delete.setText("删除");
        }else if(isSetPassword){
            tv_delete.setText("删除该列表");
        }
        // The privacy row follows isSetPassword alone, whichever delete label was chosen above.
        rll_set_privily.setVisibility(isSetPassword?View.VISIBLE:View.GONE);
        // Passing true makes the popup focusable, so the back key and outside touches can
        // dismiss it.
        mPopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);
        // Gravity.BOTTOM with zero offsets puts the full-width menu against the bottom edge. v
        // only supplies the window to show in.
        mPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // fl_bg is a tap-to-close area inside the content. The isShowing check makes a second tap
        // after dismissal do nothing.
        fl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_open_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreListener.openModel();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        rll_add_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreListener.add();
                if(mPopWindow.isShowing()){
                    mPopWindow.dismiss();
                }
            }
        });
        rll_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreListener.rename();
                if(mPopWindow.isShowing()){
                    mPopWindow.dismiss();
                }
            }
        });
        rll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreListener.delete();
                if(mPopWindow.isShowing()){
                    mPopWindow.dismiss();
                }
            }
        });
        rll_set_privily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreListener.setPrivily();
                if(mPopWindow.isShowing()){
                    mPopWindow.dismiss();
                }
            }
        });
        rll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopWindow.isShowing()){
                    mPopWindow.dismiss();
                }
            }
        });
    }

    /**
     * One callback per action row. Cancel and the background have none because they only dismiss.
     */
    public interface MoreListener {
        void openModel();
        void add();
        void rename();
        void delete();
        void setPrivily();
    }


    /**
     * Form state for the new-playlist dialog. isDrop is 0 for a public list and 1 for a private
     * one. Each dialog starts them empty and public, as its inputs show.
     */
    private int isDrop = 0;
    /**
     * Null until the user types, and an empty string after the field is cleared. On confirm,
     * TextUtils.isEmpty rejects both.
     */
    private String name;
    /**
     * Read only when isDrop is 1. If the user types a password and then switches back to public,
     * the text stays in the field but case 0 never saves it.
     */
    private String passWord;

    /**
     * 添加到播放列表
     */
    public void showAddToPlayList(final FragmentActivity context, int parent, final List<VideoInfo> allData, final int dPosition) {
        // Inflates the picker, loads the stored playlists into the adapter, shows it full screen,
        // and wires three actions: create a new list, select a row, and Done. dPosition indexes
        // allData to pick the one video that Done adds.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_add_to_playlist, null);
        LinearLayout ll_new_playlist = (LinearLayout) contentView.findViewById(R.id.ll_new_playlist);
        LinearLayout ll_empty = (LinearLayout) contentView.findViewById(R.id.ll_empty);
        FrameLayout fl_bg = (FrameLayout) contentView.findViewById(R.id.fl_bg);
        EmptyRecyclerView recyclerView = (EmptyRecyclerView) contentView.findViewById(R.id.rec_playlist);
        RelativeLayout rl_complete = (RelativeLayout) contentView.findViewById(R.id.rl_complete);

        recyclerView.setEmptyView(ll_empty);

        final AddPlayListAdapter adapter = new AddPlayListAdapter(false);
        setPosition(-1);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);


        // MATCH_PARENT by MATCH_PARENT fills the screen, so fl_bg covers everything outside the
        // list panel.
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(contentView);
        // parent is a layout resource id. It is inflated here only to serve as the anchor for
        // showAtLocation.
        View rootview = LayoutInflater.from(context).inflate(parent, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        fl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // A missing value defaults to an empty string, which means no playlists exist yet, and the
        // adapter then stays empty.
        String playListJson = (String) SharedPreferencesUtil.getParam("playList", "");
        if (!(playListJson == null || "".equals(playListJson))) {
            PlayListModel playListModel = new Gson().fromJson(playListJson, PlayListModel.class);
            // Guards against JSON that parses to no model or to a model without a list.
            if (playListModel != null && playListModel.getmData() != null) {
                // The adapter keeps the stored order. Done relies on this when it uses a row index
                // to look up the entry in the reread stored list.
                adapter.addData(playListModel.getmData());
                adapter.notifyDataSetChanged();
            }
        }

        // The time is captured once when the picker opens. Every list created from this picker is
        // stamped with that minute, formatted as year-month-day hour:minute.
        final Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A second parsed copy of the stored list. New playlists are appended to this copy, which
        // is then written back. When playListJson is empty, Gson returns null and the else
        // branches build a fresh model.
        final PlayListModel playListModelAll = new Gson().fromJson(playListJson, PlayListModel.class);
        ll_new_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is closed before the naming dialog is shown, so only one of them is
                // on screen.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                NiceDialog.init()
                        .setLayoutId(R.layout.nice_dialog_add_list)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                final EditText edit_name = holder.getView(R.id.edit_name);
                                final ImageView iv_drop = holder.getView(R.id.iv_drop);
                                final LinearLayout ll_passWord = holder.getView(R.id.ll_passWord);
                                final ImageView iv_eye = holder.getView(R.id.iv_eye);
                                final TextView tv_isOpen = holder.getView(R.id.tv_isOpen);
                                final EditText edit_password = holder.getView(R.id.edit_password);
                                name = null;
                                passWord = null;
                                isDrop = 0;

                                edit_name.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // name and passWord are only assigned when text changes.
                                        name = edit_name.getText().toString();
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });

                                edit_password.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        passWord = edit_password.getText().toString();
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });

                                iv_drop.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each tap flips isDrop and shows or hides the password
                                        // row to match, along with the icon and label. Text
                                        // already typed in the password field stays, and passWord
                                        // keeps its value.
                                        if (isDrop == 0) {
                                            ll_passWord.setVisibility(View.VISIBLE);
                                            iv_eye.setImageResource(R.drawable.simi_m);
                                            tv_isOpen.setText("私密");
                                            isDrop = 1;
                                        } else {
                                            ll_passWord.setVisibility(View.GONE);
                                            iv_eye.setImageResource(R.drawable.gongkai_m);
                                            tv_isOpen.setText("公开");
                                            isDrop = 0;
                                        }
                                    }
                                });

                                holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The name is required for both kinds of list. A private
                                        // list also needs a password. Duplicate names are
                                        // rejected, because the name is later used as the
                                        // preference key for that list's videos.
                                        if (TextUtils.isEmpty(name)) {
                                            T.showShort("请输入标题");
                                        } else {
                                            // The match is exact and case-sensitive against the
                                            // adapter's current names. For example, "Movies" is
                                            // rejected when "Movies" exists, but "movies" passes.
                                            for (PlayListInfo info : adapter.getData()) {
                                                if (name.equals(info.getName())) {
                                                    ToastUtils.show(context.getResources().getString(R.string.list_name_duplicate));
                                                    return;
                                                }
                                            }
                                            // Both cases build the same entry and save it the same
                                            // way. Case 1 also requires a password and marks the
                                            // entry with it.
                                            switch (isDrop) {
                                                case 0:
                                                    PlayListInfo playListInfo = new PlayListInfo();
                                                    playListInfo.setTime(formatter.format(curDate));
                                                    playListInfo.setName(name);
                                                    // A new list starts with the count "0p". Done later
                                                    // rewrites it as the saved video count followed by
                                                    // "p".
                                                    playListInfo.setNum("0p");

                                                    // Appends to the copy parsed when the picker opened.
                                                    // Creating several lists from one picker therefore
                                                    // adds them all to that same object.
                                                    if (playListModelAll != null && playListModelAll.getmData() != null) {
                                                        List<PlayListInfo> mData = playListModelAll.getmData();
                                                        mData.add(playListInfo);
                                                        // Clears the show flag on every entry, including the
                                                        // new one, before saving.
                                                        for (PlayListInfo info : mData) {
                                                            info.setShow(false);
                                                        }
                                                        playListModelAll.setmData(mData);
                                                        // The adapter is rebuilt from the same list that is
                                                        // saved, so row indexes stay aligned with the stored
                                                        // order.
                                                        adapter.clear();
                                                        adapter.addData(mData);
                                                        SharedPreferencesUtil.setParam("playList", new Gson().toJson(playListModelAll));
                                                    } else {
                                                        PlayListModel playListModel = new PlayListModel();
                                                        List<PlayListInfo> playListInfos = new ArrayList<>();
                                                        playListInfos.add(playListInfo);
                                                        playListModel.setmData(playListInfos);
                                                        adapter.clear();
                                                        adapter.addData(playListInfos);
                                                        SharedPreferencesUtil.setParam("playList", new Gson().toJson(playListModel));
                                                    }
                                                    // Only a successful save reaches this point. Every
                                                    // validation failure shows a toast and leaves the
                                                    // dialog open with its fields intact.
                                                    SharedPreferencesUtil.setParam("refresh", true);
                                                    T.showShort("创建成功");
                                                    dialog.dismiss();
                                                    break;
                                                case 1:
                                                    // An empty or never-typed password saves nothing and
                                                    // keeps the dialog open.
                                                    if (TextUtils.isEmpty(passWord)) {
                                                        T.showShort("请输入密码");
                                                    } else {
                                                        PlayListInfo playListInfo_p = new PlayListInfo();
                                                        playListInfo_p.setTime(formatter.format(curDate));
                                                        playListInfo_p.setName(name);
                                                        playListInfo_p.setNum("0p");
                                                        playListInfo_p.setHasPassword(true);
                                                        playListInfo_p.setPassword(passWord);

                                                        if (playListModelAll != null && playListModelAll.getmData() != null) {
                                                            List<PlayListInfo> mData = playListModelAll.getmData();
                                                            mData.add(playListInfo_p);
                                                            for (PlayListInfo info : mData) {
                                                                info.setShow(false);
                                                            }
                                                            playListModelAll.setmData(mData);
                                                            adapter.clear();
                                                            adapter.addData(mData);
                                                            SharedPreferencesUtil.setParam("playList", new Gson().toJson(playListModelAll));
                                                        } else {
                                                            PlayListModel playListModel = new PlayListModel();
                                                            List<PlayListInfo> playListInfos = new ArrayList<>();
                                                            playListInfos.add(playListInfo_p);
                                                            playListModel.setmData(playListInfos);
                                                            adapter.clear();
                                                            adapter.addData(playListInfos);
                                                            SharedPreferencesUtil.setParam("playList", new Gson().toJson(playListModel));
                                                        }
                                                        SharedPreferencesUtil.setParam("refresh", true);
                                                        T.showShort("创建成功");
                                                        dialog.dismiss();
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                });
                                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                            }
                        })
                        .setOutCancel(true)
                        .setDimAmount(0.5f)
                        .setShowBottom(false)
                        .show(context.getSupportFragmentManager());
            }
        });

        // Records the tapped row for Done and lets the adapter mark that row as the single
        // selection.
        adapter.setOnItemClickListener(new OnItemClickListener<PlayListInfo>() {
            @Override
            public void onClick(PlayListInfo playListInfo, int position) {
                setPosition(position);
                adapter.singleChoose(position);
            }
        });

        rl_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no row chosen, Done only closes. Otherwise it appends the video at
                // allData[dPosition] to the chosen list's own key, then updates that list's
                // summary in "playList".
                if (getPosition() == -1) {
                    popupWindow.dismiss();
                } else {
                    // The index comes from the adapter rows, which were filled from the stored
                    // list in the same order.
                    String listName = adapter.getData().get(getPosition()).getName();
                    String data = (String) SharedPreferencesUtil.getParam(listName, "");
                    ChacheVideoModel chacheVideoModel = new Gson().fromJson(data, ChacheVideoModel.class);
                    // The video is appended without checking for an existing copy. Adding the same
                    // video twice stores it twice and counts it twice.
                    if (chacheVideoModel != null && chacheVideoModel.getmData() != null) {
                        chacheVideoModel.getmData().add(allData.get(dPosition));
                        SharedPreferencesUtil.setParam(listName, new Gson().toJson(chacheVideoModel));
                    } else {
                        // Used the first time a list receives a video, when its key holds nothing
                        // yet.
                        ChacheVideoModel chacheVideo = new ChacheVideoModel();
                        List<VideoInfo> mData = new ArrayList<>();
                        mData.add(allData.get(dPosition));
                        chacheVideo.setmData(mData);
                        SharedPreferencesUtil.setParam(listName, new Gson().toJson(chacheVideo));
                    }

                    // Rereads what was just written, so the count reflects the saved list. For
                    // example, a list holding 2 videos becomes "3p" after this add.
                    String data2 = (String) SharedPreferencesUtil.getParam(listName, "");
                    ChacheVideoModel chacheVideoMode2 = new Gson().fromJson(data2, ChacheVideoModel.class);

                    String currentPlayListJson = (String) SharedPreferencesUtil.getParam("playList", "");
                    // The stored list is parsed fresh here rather than reusing the copy taken when
                    // the picker opened, so lists created since then are included.
                    PlayListModel playListModelAll = new Gson().fromJson(currentPlayListJson, PlayListModel.class);
                    playListModelAll.getmData().get(getPosition()).setNum(chacheVideoMode2.getmData().size() + "p");
                    // Size is overwritten with the newest added item's size. The background path
                    // is replaced only when FormatUtil.isVideo accepts the item's name.
                    playListModelAll.getmData().get(getPosition()).setSize(allData.get(dPosition).getSize());
                    if(FormatUtil.isVideo(allData.get(dPosition).getName())){
                        playListModelAll.getmData().get(getPosition()).setBg(allData.get(dPosition).getPath());
                    }
                    SharedPreferencesUtil.setParam("playList", new Gson().toJson(playListModelAll));
                    SharedPreferencesUtil.setParam("refresh", true);
                    ToastUtils.show(context.getResources().getString(R.string.add_successful));
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Sets the activity window's alpha, from 0 (transparent) to 1 (opaque). mContext must be an
     * Activity, or the cast throws ClassCastException.
     */
    public void setBackgroundAlpha(float bgAlpha, Context mContext) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
