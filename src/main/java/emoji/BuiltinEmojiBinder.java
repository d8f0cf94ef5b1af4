package emoji;

import android.widget.ImageView;

import app.chat2.EmojiSource;

import com.bumptech.glide.Glide;
import com.tencent.wechat.alita.proto.entity.AlitaConfigEntity;
import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity;
import com.tencent.wechatkids.R;

import java.util.List;

import key.ItemBinder;
import key.ViewHolder;

/**
 * The emoji picker's cells (EmojiPickerFragment): each built-in emoji shows the thumbnail that the
 * start config's built-in emoji set (EmojiSource.defaultEmojis) gives for its md5.
 */
public final class BuiltinEmojiBinder implements ItemBinder {

    @Override
    public int getLayoutId() {
        return R.layout.legacy_chat_emoji_item;
    }

    @Override
    public void bindItem(Object data, ViewHolder holder, int position) {
        String md5 = ((AlitaEmojiEntity.BuiltinEmoji) data).getMd5();
        ImageView imageView = (ImageView) holder.itemView;
        for (Object config : (List) EmojiSource.defaultEmojis.getValue()) {
            if (md5.equals(((AlitaConfigEntity.BuiltinEmojiConfig) config).getMd5())) {
                Glide.with(imageView).load(((AlitaConfigEntity.BuiltinEmojiConfig) config).getThumbUrl()).into(imageView);
                return;
            }
        }
    }
}
