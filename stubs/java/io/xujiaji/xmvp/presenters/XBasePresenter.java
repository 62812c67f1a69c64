// Stand-in for the xmvp library's io.xujiaji.xmvp.presenters.XBasePresenter (not served by Maven Central):
// holds the view and the model of one screen and gets the start/end lifecycle hooks.
package io.xujiaji.xmvp.presenters;

import io.xujiaji.xmvp.contracts.XContract;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class XBasePresenter<V extends XContract.View, M extends XContract.Model> implements XContract.Presenter {

    /** The screen this presenter drives; null before init and after end. */
    public V view;

    /** The model the requests go through. */
    public M model;

    /**
     * Attaches the view and the model.
     */
    public void init(V view, M model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Attaches the view and creates the model from this presenter's type argument M
     * (its no-argument constructor).
     */
    @SuppressWarnings("unchecked")
    public void init(V view) {
        init(view, (M) newModel(getClass()));
    }

    @Override
    public void start() {
    }

    @Override
    public void end() {
        view = null;
    }

    /**
     * Whether a view is attached.
     */
    public boolean viewIsExist() {
        return view != null;
    }

    /**
     * Walks up from the concrete presenter class to the first parameterized superclass whose second
     * type argument is a concrete Model class, and instantiates it.
     */
    private static Object newModel(Class<?> presenterClass) {
        for (Class<?> c = presenterClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) superType).getActualTypeArguments()) {
                Class<?> raw = arg instanceof Class ? (Class<?>) arg
                        : arg instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) arg).getRawType() : null;
                if (raw != null && XContract.Model.class.isAssignableFrom(raw) && !raw.isInterface()) {
                    try {
                        return raw.getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot create model " + raw.getName(), e);
                    }
                }
            }
        }
        return null;
    }
}
