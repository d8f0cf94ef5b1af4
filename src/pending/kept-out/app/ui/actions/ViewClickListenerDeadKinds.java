// Code cut out of app/ui/actions/ViewClickListener.java (first commit), kept verbatim; nothing
// compiles this folder. Case 6 closes the chat's emoji panel (EmojiPanelActivity), whose layout has
// no close view (its picker closes it); cases 15 and 16 dismiss the dialog fragments
// popup.NoticePopup and popup.AlertPopup, which exist in no form and are never shown. No caller
// constructs ViewClickListener with 6, 15 or 16.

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
