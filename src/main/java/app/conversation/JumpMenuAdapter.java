/*
 * Fills a RecyclerView menu from a list of JumpItem entries. Position 0 is a header showing the
 * current user's avatar and nickname, and every later position is a row with an icon, a mask
 * colour and a title. onCreateViewHolder keeps the parent's Context, which row binding later reads
 * for mask colours, so a holder must be created before any row is bound. Each bound view gets a
 * debounced click listener that wraps an ItemClickListener built from the holder, this adapter and
 * the item.
 */
package app.conversation;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import app.clicks.DebouncedClickListener;
import app.login.StartManager;
import emoji.ItemHolder;

import checks.NullChecks;

import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;
import com.tencent.wechatkids.R;

import kotlin.Lazy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import key.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import ui.BitmapUtil;

import avatar.AvatarImageView;

/** メニュー項目のリストadapter */
public final class JumpMenuAdapter extends RecyclerView.Adapter<ViewHolder> {
  /**
   * Copied from the parent in onCreateViewHolder and stays null until the first holder is created.
   */
  public Context context;
  /**
   * Filled on a header bind from the current account's latest user. While it is still null, each
   * header bind tries to load it again.
   */
  public AlitaUserEntity.User currentUser;
  public final HomeSelectionBinder host;
  /**
   * Raw list of JumpItem objects. The item at position 0 is always drawn as the header, whatever
   * it contains.
   */
  public final List jumpItems;

  public JumpMenuAdapter(HomeSelectionBinder host, ArrayList jumpList) {
    NullChecks.requireNonNullNamed(jumpList, "jumpList");
    this.host = host;
    jumpItems = jumpList;
  }

  @Override
  public final int getItemCount() {
    return jumpItems.size();
  }

  @Override
  public final int getItemViewType(int position) {
    // Type 1 selects the header layout and type 2 the normal row layout.
    return position == 0 ? 1 : 2;
  }

  @Override
  public final ViewHolder onCreateViewHolder(
      ViewGroup recyclerView, int viewType) {
    NullChecks.requireNonNullNamed(recyclerView, "parent");
    context = recyclerView.getContext();
    return viewType ==  1 ? new ViewHolder(recyclerView, R.layout.item_menu_head) : new ViewHolder(recyclerView, R.layout.item_menu_normal);
  }

  @Override
  public final void onBindViewHolder(ViewHolder holder, int position) {
    ViewHolder commonViewHolder = holder;
    JumpItem jumpItem = (JumpItem) jumpItems.get(position);
    SpannableString nicknameText;
    if (position == 0) {
      if (currentUser == null) {
        Lazy networkStatusType = StartManager.startLazy;
        currentUser = BitmapUtil.currentAccount().latestUser;
      }
      AvatarImageView avatarImageView = (AvatarImageView) commonViewHolder.getView(R.id.iv_avatar);
      // With no user, a null URL is passed together with the default avatar drawable.
      BitmapUtil.loadImage(currentUser != null ? currentUser.getAvatarUrl() : null, avatarImageView, null,
              DownsampleStrategy.DEFAULT, null, R.drawable.bg_home_default_avatar, null, null, 948);
      nicknameText = null;
      String nickname = currentUser != null ? currentUser.getNickname() : null;
      // A missing nickname leaves nicknameText null, so the header label is set to null.
      if (nickname != null) {
        nicknameText = BitmapUtil.formatNickname(nickname, 7, 18.0f, true);
      }
      TextView nickname2 = commonViewHolder.findView(TextView.class, R.id.tv_nick_name);
      if (nickname2 != null) {
        nickname2.setText(nicknameText);
      }
    } else {
      AvatarImageView iv_avatar = (AvatarImageView) commonViewHolder.getView(R.id.iv_avatar);
      BitmapUtil.loadIcon(jumpItem.iconRes, iv_avatar);
      // Titles are matched as literal strings. The add-friend and payment titles get their own
      // mask colours, the QR-code title gets no mask colour here, and any other title gets the
      // default mask colour.
      switch (jumpItem.title) {
        case "加朋友":
          if (iv_avatar != null) {
            Context context = this.context;
            NullChecks.requireNonNull(context);
            iv_avatar.setMaskColor(context.getColor(R.color.cl_menu_icon_mask_add_friend));
            break;
          }
          break;
        case "我的二维码":
          break;
        case "支付":
          if (iv_avatar != null) {
            Context context3 = this.context;
            NullChecks.requireNonNull(context3);
            iv_avatar.setMaskColor(context3.getColor(R.color.colorBlue));
            break;
          }
          break;
        default:
          if (iv_avatar != null) {
            Context context2 = this.context;
            NullChecks.requireNonNull(context2);
            iv_avatar.setMaskColor(context2.getColor(R.color.cl_menu_icon_mask_default));
            break;
          }
          break;

      }
      TextView nickname22 = commonViewHolder.findView(TextView.class, R.id.tv_nick_name);
      if (nickname22 != null) {
        nickname22.setText(jumpItem.title);
      }
      TextView requestCodeText = commonViewHolder.findView(TextView.class, R.id.tv_nick_name);
      if (requestCodeText != null) {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so row titles are drawn at 16sp.
        requestCodeText.setTextSize(2, 16);
      }
    }
    View view = commonViewHolder.itemView;
    // Stores the adapter position on the row view under the plane_layout_order_i tag key.
    view.setTag(R.id.plane_layout_order_i, Integer.valueOf(position));
    // Turns off the framework click sound for the row.
    view.setSoundEffectsEnabled(false);
    view.setOnClickListener(new DebouncedClickListener(new ItemClickListener(commonViewHolder, this,  jumpItem, 0)));
  }
}
