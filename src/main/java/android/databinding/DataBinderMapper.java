/*
 * Turns data-binding layout tags and local ids into generated binding objects and property names.
 * A root view's tag such as "layout/sure_dialog_0" goes through getLayoutId to become a layout
 * resource id. getDataBinder then turns that id and the inflated view into the matching binding by
 * calling that binding class's static bind factory. The binding classes come from the app's own
 * package and from the adcommon library, but every layout id is read from the single
 * com.smkj.xgbfq.R class. The only shared state is the static key array in InnerBrLookup, which
 * convertBrIdToString reads by index.
 */
package android.databinding;

import android.view.View;

import com.example.videoplayer.databinding.ActivityAddPlayBinding;
import com.example.videoplayer.databinding.ActivityLoginBinding;
import com.example.videoplayer.databinding.ActivityMainBinding;
import com.example.videoplayer.databinding.ActivityMusicPlayBinding;
import com.example.videoplayer.databinding.ActivityPlayListDetailsBinding;
import com.example.videoplayer.databinding.ActivityVideoPlayBinding;
import com.example.videoplayer.databinding.ActivityVipBinding;
import com.example.videoplayer.databinding.AddPlayListItemBinding;
import com.example.videoplayer.databinding.FragmentAllBinding;
import com.example.videoplayer.databinding.FragmentMainTabBinding;
import com.example.videoplayer.databinding.FragmentMineBinding;
import com.example.videoplayer.databinding.FragmentMusicBinding;
import com.example.videoplayer.databinding.FragmentVideoBinding;
import com.example.videoplayer.databinding.FragmentVideoListBinding;
import com.example.videoplayer.databinding.ItemPlayListDetailBinding;
import com.example.videoplayer.databinding.MainTabItemBinding;
import com.example.videoplayer.databinding.PlayListItemBinding;
import com.example.videoplayer.databinding.PloiceDialogBinding;
import com.zalrotia.adcommon.databinding.ActivityBaseBinding;
import com.zalrotia.adcommon.databinding.ActivityFeedbackBinding;
import com.zalrotia.adcommon.databinding.ActivityNewWebviewBinding;
import com.zalrotia.adcommon.databinding.CommentDialogBinding;
import com.zalrotia.adcommon.databinding.DialogPrivacyBinding;
import com.zalrotia.adcommon.databinding.EmptyViewBinding;
import com.zalrotia.adcommon.databinding.FragmentBaseBinding;
import com.zalrotia.adcommon.databinding.NetErrorViewBinding;
import com.zalrotia.adcommon.databinding.SureDialogBinding;

/**
 * Has no instance fields, so one instance can serve any number of lookups and any thread without
 * extra setup.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;

  public DataBinderMapper() {
  }

  /**
   * Picks the binding with a switch on layoutId: each case hands the already inflated view and the
   * component to the static bind method of the class made for that layout. The result is null for
   * any id not listed here, including the 0 that getLayoutId returns for an unknown tag, so
   * callers must check for null before using the binding.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
                // The case order is alphabetical by layout name and has no effect on the result,
                // because a switch jumps straight to the matching label. A new layout needs a case
                // here, in getLayoutId and an import, or it binds to null.
                case com.smkj.xgbfq.R.layout.activity_add_play:
                    return ActivityAddPlayBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.activity_base:
                    return ActivityBaseBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.activity_feedback:
                    return ActivityFeedbackBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.activity_login:
                    return ActivityLoginBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.activity_main:
                    return ActivityMainBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.activity_music_play:
                    return ActivityMusicPlayBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.activity_new_webview:
                    return ActivityNewWebviewBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.activity_play_list_details:
                    return ActivityPlayListDetailsBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.activity_video_play:
                    return ActivityVideoPlayBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.activity_vip:
                    return ActivityVipBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.add_play_list_item:
                    return AddPlayListItemBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.comment_dialog:
                    return CommentDialogBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.dialog_privacy:
                    return DialogPrivacyBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.empty_view:
                    return EmptyViewBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.fragment_all:
                    return FragmentAllBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.fragment_base:
                    return FragmentBaseBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.fragment_main_tab:
                    return FragmentMainTabBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.fragment_mine:
                    return FragmentMineBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.fragment_music:
                    return FragmentMusicBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.fragment_video:
                    return FragmentVideoBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.fragment_video_list:
                    return FragmentVideoListBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.item_play_list_detail:
                    return ItemPlayListDetailBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.main_tab_item:
                    return MainTabItemBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.net_error_view:
                    return NetErrorViewBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.play_list_item:
                    return PlayListItemBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.ploice_dialog:
                    return PloiceDialogBinding.bind(view, bindingComponent);
                case com.smkj.xgbfq.R.layout.sure_dialog:
                    return SureDialogBinding.bind(view, bindingComponent);
        }
    // Reached only when no case matched, for example with an id of 0 or an id of a layout that has
    // no binding class.
    return null;
  }

  /**
   * Answers null for every layout id, so no layout here can be bound from an array of several root
   * views; only the single-view overload gives results.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Undoes the tagging of a root view: the tag string names the layout, and the result is its
   * resource id, or 0 when the tag is null or not one of the listed names.
   */
  int getLayoutId(String tag) {
    // A view with no tag cannot be matched, so this returns 0 without calling hashCode, which
    // would throw on null.
    if (tag == null) {
      return 0;
    }
    // Each case label below is the String.hashCode of one tag, so the switch narrows the search to
    // one candidate in a single jump instead of comparing the tag against every name.
    final int code = tag.hashCode();
    switch(code) {
      // Different strings can share a hash, so each case still checks the whole tag with equals.
      // For example, "layout/activity_vip_0" reaches this case and passes the check, so the id of
      // activity_vip is returned; any other string with the same hash fails the check and ends up
      // with 0.
      case -1640342301: {
        if(tag.equals("layout/activity_vip_0")) {
                    return com.smkj.xgbfq.R.layout.activity_vip;
        }
        // On a hash match with a different string, the break leaves the switch and falls to the
        // final return of 0 instead of running into the next case.
        break;
      }
      case -1300519380: {
        if(tag.equals("layout/fragment_base_0")) {
                    return com.smkj.xgbfq.R.layout.fragment_base;
        }
        break;
      }
      case -978359506: {
        if(tag.equals("layout/fragment_mine_0")) {
                    return com.smkj.xgbfq.R.layout.fragment_mine;
        }
        break;
      }
      case -875993406: {
        if(tag.equals("layout/fragment_video_0")) {
                    return com.smkj.xgbfq.R.layout.fragment_video;
        }
        break;
      }
      case -762127308: {
        if(tag.equals("layout/activity_video_play_0")) {
                    return com.smkj.xgbfq.R.layout.activity_video_play;
        }
        break;
      }
      case -521286956: {
        if(tag.equals("layout/net_error_view_0")) {
                    return com.smkj.xgbfq.R.layout.net_error_view;
        }
        break;
      }
      case -458197016: {
        if(tag.equals("layout/fragment_all_0")) {
                    return com.smkj.xgbfq.R.layout.fragment_all;
        }
        break;
      }
      case -275582595: {
        if(tag.equals("layout/fragment_video_list_0")) {
                    return com.smkj.xgbfq.R.layout.fragment_video_list;
        }
        break;
      }
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
                    return com.smkj.xgbfq.R.layout.activity_login;
        }
        break;
      }
      case 83918316: {
        if(tag.equals("layout/fragment_music_0")) {
                    return com.smkj.xgbfq.R.layout.fragment_music;
        }
        break;
      }
      case 109121677: {
        if(tag.equals("layout/activity_base_0")) {
                    return com.smkj.xgbfq.R.layout.activity_base;
        }
        break;
      }
      // Only tags ending in "_0" are listed. A tag such as "layout/activity_feedback_1" does not
      // pass this equals check, and no other case names it, so it resolves to 0.
      case 238844609: {
        if(tag.equals("layout/activity_feedback_0")) {
                    return com.smkj.xgbfq.R.layout.activity_feedback;
        }
        break;
      }
      case 356982459: {
        if(tag.equals("layout/ploice_dialog_0")) {
                    return com.smkj.xgbfq.R.layout.ploice_dialog;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
                    return com.smkj.xgbfq.R.layout.activity_main;
        }
        break;
      }
      case 498625298: {
        if(tag.equals("layout/activity_play_list_details_0")) {
                    return com.smkj.xgbfq.R.layout.activity_play_list_details;
        }
        break;
      }
      case 512881086: {
        if(tag.equals("layout/sure_dialog_0")) {
                    return com.smkj.xgbfq.R.layout.sure_dialog;
        }
        break;
      }
      case 538252574: {
        if(tag.equals("layout/comment_dialog_0")) {
                    return com.smkj.xgbfq.R.layout.comment_dialog;
        }
        break;
      }
      case 891903823: {
        if(tag.equals("layout/main_tab_item_0")) {
                    return com.smkj.xgbfq.R.layout.main_tab_item;
        }
        break;
      }
      case 1012181831: {
        if(tag.equals("layout/dialog_privacy_0")) {
                    return com.smkj.xgbfq.R.layout.dialog_privacy;
        }
        break;
      }
      case 1256042314: {
        if(tag.equals("layout/activity_music_play_0")) {
                    return com.smkj.xgbfq.R.layout.activity_music_play;
        }
        break;
      }
      case 1435632959: {
        if(tag.equals("layout/item_play_list_detail_0")) {
                    return com.smkj.xgbfq.R.layout.item_play_list_detail;
        }
        break;
      }
      case 1477380223: {
        if(tag.equals("layout/play_list_item_0")) {
                    return com.smkj.xgbfq.R.layout.play_list_item;
        }
        break;
      }
      case 1554425870: {
        if(tag.equals("layout/activity_add_play_0")) {
                    return com.smkj.xgbfq.R.layout.activity_add_play;
        }
        break;
      }
      case 1766961933: {
        if(tag.equals("layout/empty_view_0")) {
                    return com.smkj.xgbfq.R.layout.empty_view;
        }
        break;
      }
      case 1881243101: {
        if(tag.equals("layout/add_play_list_item_0")) {
                    return com.smkj.xgbfq.R.layout.add_play_list_item;
        }
        break;
      }
      case 1929687786: {
        if(tag.equals("layout/fragment_main_tab_0")) {
                    return com.smkj.xgbfq.R.layout.fragment_main_tab;
        }
        break;
      }
      case 2121679072: {
        if(tag.equals("layout/activity_new_webview_0")) {
                    return com.smkj.xgbfq.R.layout.activity_new_webview;
        }
        break;
      }
    }
    // Covers both a hash that no case lists and a hash that matched but failed its equals check.
    return 0;
  }

  /**
   * Uses localId directly as an index into the key array, so ids 0 to 9 each give one property
   * name. For example, 0 gives "_all" and 9 gives "viewModel".
   */
  String convertBrIdToString(int localId) {
    // The bounds check makes negative ids and ids past the end return null instead of throwing
    // ArrayIndexOutOfBoundsException. With ten keys, 10 and -1 both give null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  /**
   * Holding the array in a nested static class means it is built only the first time
   * convertBrIdToString touches it, by the usual Java rule of class setup on first use.
   */
  private static class InnerBrLookup {
    /**
     * A name's position in this array is the id that maps to it. Inserting, removing or reordering
     * entries therefore changes the name returned for every id after the change, not only for the
     * entry edited.
     */
    static String[] sKeys = new String[]{
      "_all"
            ,"baseViewModel"
            ,"content"
            ,"dataBean"
            ,"info"
            ,"isAd"
            ,"isJiasu"
            ,"mineViewModel"
            ,"title"
            ,"viewModel"
    };
  }
}
