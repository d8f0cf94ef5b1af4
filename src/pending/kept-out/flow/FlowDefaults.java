package flow;

import app.keepalive.ErrorMapper;

public abstract class FlowDefaults {
  public static final int defaultConcurrency;

  static {
    // defaultConcurrency is read from the property, defaulting to 16.
    defaultConcurrency = ErrorMapper.systemProp(16, 1, Integer.MAX_VALUE, "kotlinx.coroutines.flow.defaultConcurrency");
  }
}
