/*
 * Contract for loaders that turn an accepted model into a FetchRequest.
 */
package app.network;

import app.image.Options;

public interface ModelLoader {
    FetchRequest load(Object model, int first, int second, Options options);
    boolean handles(Object model);
}
