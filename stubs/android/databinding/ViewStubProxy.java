// Stand-in for the data binding runtime's android.databinding.ViewStubProxy: wraps a ViewStub of a
// binding; once the stub is inflated, the inflated layout is bound and getBinding() returns it.
package android.databinding;

import android.view.View;
import android.view.ViewStub;

public class ViewStubProxy {
    private ViewStub mViewStub;
    private View mRoot;
    private ViewDataBinding mViewDataBinding;
    private ViewDataBinding mContainingBinding;

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
        viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                mRoot = inflated;
                mViewDataBinding = DataBindingUtil.bind(
                        mContainingBinding == null ? null : mContainingBinding.mBindingComponent,
                        inflated, stub.getLayoutResource());
                // The library then also re-executes the containing binding's expressions; this
                // stub does not.
                mViewStub = null;
            }
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    public boolean isInflated() {
        return mRoot != null;
    }

    /** The inflated root, null until the stub is inflated. */
    public View getRoot() {
        return mRoot;
    }

    /** The inflated layout's binding, null until the stub is inflated. */
    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }

    /** The stub, null once it has been inflated. */
    public ViewStub getViewStub() {
        return mViewStub;
    }
}
