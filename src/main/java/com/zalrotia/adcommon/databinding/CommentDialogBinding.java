/*
 * Binds the comment dialog layout, exposing its two buttons and pushing a nullable String into the
 * inner TextView. setContent stores the text, sets dirty bit 0x1, notifies property id 2 and
 * requests a rebind. executeBindings later takes and clears the flags under the lock, then writes
 * the text when either that bit or the invalidate bit 0x2 is set. The constructor calls
 * invalidateAll, so the first pass writes the current content even if setContent was never called,
 * passing null in that case.
 */
package com.zalrotia.adcommon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrotia.adcommon.R;

public class CommentDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 and 3 hold the two buttons and slot 0 the root; the TextView is read from slot 1 in
     * the constructor even though it has no id entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment_tv, 2);
        sViewsWithIds.put(R.id.comment_canel_tv, 3);
    }

    @NonNull
    public final Button commentCanelTv;
    @NonNull
    public final Button commentTv;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private String mContent;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Bit 0x1 marks the content and bit 0x2 a full invalidation; the all-ones start is replaced in
     * the constructor.
     */
    private long mDirtyFlags = -1L;
    public CommentDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root, the TextView and the two buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.commentCanelTv = (Button) bindings[3];
        this.commentTv = (Button) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // The text view's tag is cleared as well, after mapBindings has used it to place the view
        // in slot 1.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces pending bits with 0x2 alone; the text is still written on the next pass
                // because the 0x3 mask in executeBindings covers both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 maps to the content, and a non-String value throws ClassCastException; other
        // ids return false and change nothing.
        if (2 == variableId) {
            setContent((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContent(@Nullable String Content) {
        // The field is written before the flag is set, so the pass triggered below reads the new
        // text.
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 2 changed, the same id that setVariable
        // accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public String getContent() {
        return mContent;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so a setContent racing this point sets 0x1 again and
        // gets another pass.
        java.lang.String content = mContent;
        // Example: after setContent alone the flags are 0x1 and 0x1 & 0x3 is 1, so the text is
        // written; after invalidateAll they are 0x2, also written; at 0 the view is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, content);
        }
    }
    @NonNull
    public static CommentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates comment_dialog from the com.smkj.xgbfq R class, attaching only when
        // attachToRoot is true.
        return DataBindingUtil.<CommentDialogBinding>inflate(inflater, com.smkj.xgbfq.R.layout.comment_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A parentless inflate goes through bind to get the tag check.
        return bind(inflater.inflate(com.smkj.xgbfq.R.layout.comment_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static CommentDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommentDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException showing the unexpected tag when the view was not inflated from
        // comment_dialog.
        if (!"layout/comment_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentDialogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): null
    flag mapping end*/
}
