/*
 * Options subclass that narrows each inherited options method to return OptionsBuilder by casting
 * super's result. The exceptions are l, which sets t to true and returns this; h, which routes
 * through v with w3.l_2.g_2; y, which calls z with true; and clone, which uses super.e_3.
 * RequestManagerImpl wraps incoming options in this class, so these casts keep chained calls
 * typed.
 */
package app.device;

import Q1.x;

import app.glide.options.BaseOptions;

public final class OptionsBuilder extends BaseOptions {
    public OptionsBuilder() {
        // Passes 0 to the BaseOptions constructor.
        super(0);
    }

    @Override
    public final OptionsBuilder a(D4.a_2 baseRequestOptions) {
        // RequestManagerImpl uses this call to copy foreign options into a fresh OptionsBuilder.
        return (OptionsBuilder) super.a(baseRequestOptions);
    }

    @Override
    public final D4.a_2 C() {
        return (OptionsBuilder) super.C();
    }

    @Override
    public final D4.a_2 b() {
        return (OptionsBuilder) super.b();
    }

    @Override
    public final D4.a_2 c() {
        throw null;
    }

    @Override
    public final D4.a_2 e_3() {
        return (OptionsBuilder) super.e_3();
    }

    @Override
    public final D4.a_2 f(Class cls) {
        return (OptionsBuilder) super.f(cls);
    }

    @Override
    public final D4.a_2 g(x strategy) {
        return (OptionsBuilder) super.g(strategy);
    }

    @Override
    public final D4.a_2 h(w3.l_2 mode) {
        return (OptionsBuilder) v(w3.l_2.g_2, mode);
    }

    @Override
    public final D4.a_2 i(int i) {
        return (OptionsBuilder) super.i(i);
    }

    @Override
    public final D4.a_2 l() {
        // Sets the flag directly without calling super.
        this.t = true;
        return this;
    }

    @Override
    public final D4.a_2 m() {
        return (OptionsBuilder) super.m();
    }

    @Override
    public final D4.a_2 n() {
        return (OptionsBuilder) super.n();
    }

    @Override
    public final D4.a_2 o() {
        return (OptionsBuilder) super.o();
    }

    @Override
    public final D4.a_2 q(int i, int i2) {
        return (OptionsBuilder) super.q(i, i2);
    }

    @Override
    public final D4.a_2 r(int i) {
        return (OptionsBuilder) super.r(i);
    }

    @Override
    public final D4.a_2 s() {
        return (OptionsBuilder) super.s();
    }

    @Override
    public final D4.a_2 v(t0.g option, w3.l_2 value) {
        return (OptionsBuilder) super.v(option, value);
    }

    @Override
    public final D4.a_2 w(t0.e_2 encoder) {
        return (OptionsBuilder) super.w(encoder);
    }

    @Override
    public final D4.a_2 x() {
        return (OptionsBuilder) super.x();
    }

    @Override
    public final D4.a_2 y(t0.l_2 transformation) {
        return (OptionsBuilder) z(transformation, true);
    }

    @Override
    public final Object clone() {
        // Clone shares e_3's path, so both return an OptionsBuilder produced by super.e_3.
        return (OptionsBuilder) super.e_3();
    }
}
