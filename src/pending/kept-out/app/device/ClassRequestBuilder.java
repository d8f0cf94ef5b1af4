/*
 * Request builder whose overrides narrow each inherited builder method to return
 * ClassRequestBuilder. Most overrides call the same method on super and cast the result. A few
 * delegate elsewhere: a calls super.E_3, e_3 and clone call super.F_3, h calls v with w3.l_2.g_2,
 * and y calls z with true. J, K and M do not call super; they store the model in F, set H to true
 * and return this. Each cast holds only if the inherited method returns an object of this class;
 * otherwise it throws ClassCastException. RequestManagerImpl.as creates these builders.
 */
package app.device;

import Q1.x;

import android.content.Context;

import java.io.File;

import app.glide.Lock2;
import app.glide.RegistryHost;
import app.glide.loader.ModelSource;

public final class ClassRequestBuilder extends A0.k_2 {
    public ClassRequestBuilder(RegistryHost registryHost, Lock2 lock2, Class cls, Context context) {
        super(registryHost, lock2, cls, context);
    }

    @Override
    public final D4.a_2 C() {
        // Same cast pattern as the other overrides.
        return (ClassRequestBuilder) super.C();
    }

    @Override
    public final A0.k_2 D(D4.d_2 requestListener) {
        // The listener is passed to super and this same instance is returned, so chained calls
        // keep this type.
        super.D(requestListener);
        return this;
    }

    @Override
    public final A0.k_2 E_3(D4.a_2 baseRequestOptions) {
        return (ClassRequestBuilder) super.E_3(baseRequestOptions);
    }

    @Override
    public final A0.k_2 F_3() {
        return (ClassRequestBuilder) super.F_3();
    }

    @Override
    public final A0.k_2 I(D4.d_2 requestListener) {
        return (ClassRequestBuilder) super.I(requestListener);
    }

    @Override
    public final A0.k_2 J(ModelSource modelSource) {
        // Model sources, files and strings all share F, so a later J, K or M call replaces the
        // earlier model.
        this.F = modelSource;
        this.H = true;
        return this;
    }

    @Override
    public final A0.k_2 K(File file) {
        this.F = file;
        this.H = true;
        return this;
    }

    @Override
    public final A0.k_2 L(Integer num) {
        return (ClassRequestBuilder) super.L(num);
    }

    @Override
    public final A0.k_2 M(String str) {
        this.F = str;
        this.H = true;
        return this;
    }

    @Override
    public final D4.a_2 a(D4.a_2 baseRequestOptions) {
        // Routes through super.E_3 rather than super.a, so a and E_3 behave the same here.
        return (ClassRequestBuilder) super.E_3(baseRequestOptions);
    }

    @Override
    public final D4.a_2 c() {
        return (ClassRequestBuilder) super.c();
    }

    @Override
    public final D4.a_2 d() {
        return (ClassRequestBuilder) super.d();
    }

    @Override
    public final D4.a_2 e_3() {
        return (ClassRequestBuilder) super.F_3();
    }

    @Override
    public final D4.a_2 f(Class cls) {
        return (ClassRequestBuilder) super.f(cls);
    }

    @Override
    public final D4.a_2 g(x strategy) {
        return (ClassRequestBuilder) super.g(strategy);
    }

    @Override
    public final D4.a_2 h(w3.l_2 mode) {
        // Fixes the option key to w3.l_2.g_2 and passes the mode as its value through this class's
        // v.
        return (ClassRequestBuilder) v(w3.l_2.g_2, mode);
    }

    @Override
    public final D4.a_2 i(int i) {
        return (ClassRequestBuilder) super.i(i);
    }

    @Override
    public final D4.a_2 j() {
        return (ClassRequestBuilder) super.j();
    }

    @Override
    public final D4.a_2 m() {
        return (ClassRequestBuilder) super.m();
    }

    @Override
    public final D4.a_2 n() {
        return (ClassRequestBuilder) super.n();
    }

    @Override
    public final D4.a_2 o() {
        return (ClassRequestBuilder) super.o();
    }

    @Override
    public final D4.a_2 q(int i, int i2) {
        return (ClassRequestBuilder) super.q(i, i2);
    }

    @Override
    public final D4.a_2 r(int i) {
        return (ClassRequestBuilder) super.r(i);
    }

    @Override
    public final D4.a_2 s() {
        return (ClassRequestBuilder) super.s();
    }

    @Override
    public final D4.a_2 v(t0.g option, w3.l_2 value) {
        return (ClassRequestBuilder) super.v(option, value);
    }

    @Override
    public final D4.a_2 w(t0.e_2 encoder) {
        return (ClassRequestBuilder) super.w(encoder);
    }

    @Override
    public final D4.a_2 x() {
        return (ClassRequestBuilder) super.x();
    }

    @Override
    public final D4.a_2 y(t0.l_2 transformation) {
        // Passes true as the second argument to z for every transformation given here.
        return (ClassRequestBuilder) z(transformation, true);
    }

    @Override
    public final Object clone() {
        // clone takes the same path as F_3 and e_3.
        return (ClassRequestBuilder) super.F_3();
    }
}
