/*
 * Error event holding a code, a task id, a unified error object and a message; only the unified
 * error goes through requireNonNullNamed, so errMsg can be null.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaUnifyErrorEntity;

public final class UnifyErrorEvent {
    public final int errorCode;
    public final AlitaUnifyErrorEntity.UnifyError errorInfo;
    public final String errMsg;
    public final long taskId;

    public UnifyErrorEvent(int errorCode, long taskId, AlitaUnifyErrorEntity.UnifyError unifyError, String errMsg) {
        AndroidUtils.requireNonNullNamed(unifyError, "errorInfo");
        this.errorCode = errorCode;
        this.taskId = taskId;
        this.errorInfo = unifyError;
        this.errMsg = errMsg;
    }
}
