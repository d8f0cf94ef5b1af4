/*
 * Encoder that also reports an int encode strategy for given Options.
 */
package app.image;

public interface StrategyEncoder extends Encoder {

    int getEncodeStrategy(Options options);
}
