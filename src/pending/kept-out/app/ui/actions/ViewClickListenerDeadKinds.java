// Code cut out of app/ui/actions/ViewClickListener.java (first commit), kept verbatim; nothing
// compiles this folder. These cases of the shared click listener act on classes that exist in no
// form in the tree and that nothing creates or starts: com.tencent.wechatkids.ui.emoji.EmojiPanelActivity
// (no class, no manifest entry, no Intent) and the dialog fragments popup.NoticePopup and
// popup.AlertPopup (no class, never shown); no caller constructs ViewClickListener with 6, 15 or 16.

import com.tencent.wechatkids.ui.emoji.EmojiPanelActivity;
import popup.AlertPopup;
import popup.NoticePopup;

// onClick(), cases of the switch:
            case 6: { // EmojiPanelActivity finish
                EmojiPanelActivity activity = (EmojiPanelActivity) target;
                AndroidUtils.requireNonNullNamed(activity, "this$0");
                activity.finish();
                activity.overridePendingTransition(-1, R.anim.alpha_in);
                break;
            }
            case 15: { // NoticePopup dismiss
                NoticePopup popup = (NoticePopup) target;
                AndroidUtils.requireNonNullNamed(popup, "this$0");
                popup.dismissNow();
                break;
            }
            case 16: { // AlertPopup dismiss
                AlertPopup popup = (AlertPopup) target;
                AndroidUtils.requireNonNullNamed(popup, "this$0");
                popup.dismissNow();
                break;
            }
