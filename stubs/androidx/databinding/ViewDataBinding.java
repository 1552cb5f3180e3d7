// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served here):
// only the members the app's binding classes and screens call, under the names they call them by.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of every binding: holds the root view, maps the inflated views into the binding's slots,
 * and runs executeBindings when a rebind is requested (posted to the main thread, or at once
 * through executePendingBindings).
 */
public abstract class ViewDataBinding implements Observable {

  /** Which binding owns a bound root view (DataBindingUtil.getBinding reads it). */
  private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

  protected final DataBindingComponent mBindingComponent;
  private final View mRoot;
  private final Handler mUiHandler = new Handler(Looper.getMainLooper());
  private final Runnable mRebindRunnable = new Runnable() {
    @Override
    public void run() {
      synchronized (ViewDataBinding.this) {
        mPendingRebind = false;
      }
      executePendingBindings();
    }
  };
  private final LiveDataListener[] mLocalFieldObservers;
  private final List<OnPropertyChangedCallback> mCallbacks = new ArrayList<>();
  private boolean mPendingRebind;
  private boolean mIsExecutingPendingBindings;
  private ViewDataBinding mContainingBinding;
  private LifecycleOwner mLifecycleOwner;
  private LifecycleEventObserver mOnStartListener;

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    if (bindingComponent != null && !(bindingComponent instanceof DataBindingComponent)) {
      throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of DataBindingComponent.");
    }
    mBindingComponent = (DataBindingComponent) bindingComponent;
    mRoot = root;
    mLocalFieldObservers = new LiveDataListener[localFieldCount];
  }

  public View getRoot() {
    return mRoot;
  }

  // ---- what each binding class implements ----

  protected void executeBindings() {
  }

  public boolean hasPendingBindings() {
    return false;
  }

  public void invalidateAll() {
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // ---- rebinding ----

  /** Schedules executePendingBindings on the main thread (an included binding asks its parent). */
  protected void requestRebind() {
    if (mContainingBinding != null) {
      mContainingBinding.requestRebind();
      return;
    }
    LifecycleOwner owner = mLifecycleOwner;
    if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return; // runs when the owner starts (see setLifecycleOwner)
    }
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    mUiHandler.post(mRebindRunnable);
  }

  /** Runs the pending bindings now, on the calling (main) thread. */
  public void executePendingBindings() {
    if (mContainingBinding == null) {
      executeBindingsInternal();
    } else {
      mContainingBinding.executePendingBindings();
    }
  }

  private void executeBindingsInternal() {
    if (mIsExecutingPendingBindings) {
      requestRebind();
      return;
    }
    if (!hasPendingBindings()) {
      return;
    }
    mIsExecutingPendingBindings = true;
    try {
      executeBindings();
    } finally {
      mIsExecutingPendingBindings = false;
    }
  }

  /** Lets a binding run the bindings of a layout it includes within its own pass. */
  protected static void executeBindingsOn(ViewDataBinding other) {
    other.executeBindingsInternal();
  }

  protected void setRootTag(View view) {
    BINDINGS.put(view, this);
  }

  static ViewDataBinding getBinding(View view) {
    return view == null ? null : BINDINGS.get(view);
  }

  /** Marks an included layout's binding as part of this one: its rebinds run through this one. */
  protected void setContainedBinding(ViewDataBinding included) {
    if (included != null) {
      included.mContainingBinding = this;
    }
  }

  // ---- LiveData fields ----

  /**
   * Observes liveData (while the lifecycle owner is started) as local field localFieldId; a change
   * calls onFieldChange(localFieldId, liveData, 0) and, when it answers true, requests a rebind.
   */
  protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
    LiveDataListener listener = mLocalFieldObservers[localFieldId];
    if (listener != null) {
      if (listener.mTarget == liveData) {
        return false;
      }
      listener.unregister();
      mLocalFieldObservers[localFieldId] = null;
    }
    if (liveData == null) {
      return true;
    }
    listener = new LiveDataListener(localFieldId, liveData);
    mLocalFieldObservers[localFieldId] = listener;
    listener.setLifecycleOwner(mLifecycleOwner);
    return true;
  }

  private void handleFieldChange(int localFieldId, Object object, int fieldId) {
    if (onFieldChange(localFieldId, object, fieldId)) {
      requestRebind();
    }
  }

  public LifecycleOwner getLifecycleOwner() {
    return mLifecycleOwner;
  }

  /** LiveData fields are observed only with a lifecycle owner, and rebinds wait until it starts. */
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    if (mLifecycleOwner == lifecycleOwner) {
      return;
    }
    if (mLifecycleOwner != null && mOnStartListener != null) {
      mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
    }
    mLifecycleOwner = lifecycleOwner;
    if (lifecycleOwner != null) {
      if (mOnStartListener == null) {
        mOnStartListener = new LifecycleEventObserver() {
          @Override
          public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
              executePendingBindings();
            }
          }
        };
      }
      lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
    }
    for (LiveDataListener listener : mLocalFieldObservers) {
      if (listener != null) {
        listener.setLifecycleOwner(lifecycleOwner);
      }
    }
  }

  private final class LiveDataListener implements Observer<Object> {
    final int mLocalFieldId;
    final LiveData<?> mTarget;
    LifecycleOwner mOwner;

    LiveDataListener(int localFieldId, LiveData<?> target) {
      mLocalFieldId = localFieldId;
      mTarget = target;
    }

    @SuppressWarnings("unchecked")
    void setLifecycleOwner(LifecycleOwner owner) {
      if (mOwner != null) {
        mTarget.removeObserver(this);
      }
      mOwner = owner;
      if (owner != null) {
        ((LiveData<Object>) mTarget).observe(owner, this);
      }
    }

    void unregister() {
      mTarget.removeObserver(this);
    }

    @Override
    public void onChanged(Object value) {
      handleFieldChange(mLocalFieldId, mTarget, 0);
    }
  }

  // ---- Observable (variables changed through their setters) ----

  @Override
  public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    mCallbacks.add(callback);
  }

  @Override
  public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    mCallbacks.remove(callback);
  }

  public void notifyPropertyChanged(int fieldId) {
    for (OnPropertyChangedCallback callback : new ArrayList<>(mCallbacks)) {
      callback.onPropertyChanged(this, fieldId);
    }
  }

  // ---- statics used by the binding classes ----

  public static boolean safeUnbox(Boolean boxed) {
    return boxed != null && boxed;
  }

  protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
  }

  /**
   * Collects the views of a bound layout into an array of numBindings slots: the root (tag
   * "layout/&lt;name&gt;_0") into slot 0, views tagged "binding_&lt;n&gt;" into slot n, views whose
   * id is a key of viewsWithIds into the slot it gives, and each included layout (its root tagged
   * "layout/&lt;included&gt;_0") as its own binding into the slot named by includes.
   */
  protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings((DataBindingComponent) bindingComponent, root, bindings, includes, viewsWithIds, true);
    return bindings;
  }

  private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
    if (getBinding(view) != null) {
      return;
    }
    Object objTag = view.getTag();
    String tag = objTag instanceof String ? (String) objTag : null;
    boolean isBound = false;
    int indexInIncludes = -1;
    if (isRoot && tag != null && tag.startsWith("layout")) {
      int underscore = tag.lastIndexOf('_');
      if (underscore > 0 && isNumeric(tag, underscore + 1)) {
        int index = Integer.parseInt(tag.substring(underscore + 1));
        if (bindings[index] == null) {
          bindings[index] = view;
        }
        indexInIncludes = includes == null ? -1 : index;
        isBound = true;
      }
    } else if (tag != null && tag.startsWith("binding_")) {
      int index = Integer.parseInt(tag.substring("binding_".length()));
      if (bindings[index] == null) {
        bindings[index] = view;
      }
      indexInIncludes = includes == null ? -1 : index;
      isBound = true;
    }
    if (!isBound) {
      int id = view.getId();
      if (id > 0 && viewsWithIds != null) {
        int index = viewsWithIds.get(id, -1);
        if (index >= 0 && bindings[index] == null) {
          bindings[index] = view;
        }
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      int minInclude = 0;
      for (int i = 0; i < group.getChildCount(); i++) {
        View child = group.getChildAt(i);
        boolean isInclude = false;
        if (indexInIncludes >= 0 && child.getTag() instanceof String) {
          String childTag = (String) child.getTag();
          if (childTag.startsWith("layout/") && childTag.endsWith("_0")) {
            int includeIndex = findIncludeIndex(childTag, minInclude, includes, indexInIncludes);
            if (includeIndex >= 0) {
              isInclude = true;
              minInclude = includeIndex + 1;
              int index = includes.indexes[indexInIncludes][includeIndex];
              int layoutId = includes.layoutIds[indexInIncludes][includeIndex];
              if (bindings[index] == null) {
                bindings[index] = DataBindingUtil.bind(bindingComponent, child, layoutId);
              }
            }
          }
        }
        if (!isInclude) {
          mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
      }
    }
  }

  private static int findIncludeIndex(String tag, int minInclude, IncludedLayouts included, int includedIndex) {
    String layoutName = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
    String[] layouts = included.layouts[includedIndex];
    if (layouts == null) {
      return -1;
    }
    for (int i = minInclude; i < layouts.length; i++) {
      if (layoutName.equals(layouts[i])) {
        return i;
      }
    }
    return -1;
  }

  private static boolean isNumeric(String tag, int start) {
    if (start >= tag.length()) {
      return false;
    }
    for (int i = start; i < tag.length(); i++) {
      if (!Character.isDigit(tag.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /** Which layouts a binding includes: per including view slot, the layout names, slots and ids. */
  protected static class IncludedLayouts {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public IncludedLayouts(int bindingCount) {
      layouts = new String[bindingCount][];
      indexes = new int[bindingCount][];
      layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      this.layouts[index] = layouts;
      this.indexes[index] = indexes;
      this.layoutIds[index] = layoutIds;
    }
  }
}
