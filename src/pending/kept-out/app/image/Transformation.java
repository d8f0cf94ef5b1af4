/*
 * Cache-keyed transformation of a Resource to a target width and height within a GlideContext.
 */
package app.image;

import resource.Resource;
import app.glide.GlideContext;

public interface Transformation extends CacheKey {

    Resource transform(GlideContext context, Resource resource, int outWidth, int outHeight);
}
