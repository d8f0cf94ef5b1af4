package flow;

import app.keepalive.ErrorMapper;

public abstract class FlowDefaults {
  public static final int defaultConcurrency;

  static {
    defaultConcurrency = 0;
    // The return value is discarded, so defaultConcurrency stays 0 whatever the property holds.
    ErrorMapper.systemProp(16, 1, Integer.MAX_VALUE, "kotlinx.coroutines.flow.defaultConcurrency");
  }
}
