package talrivan.btonephone.com.model.base;

import talrivan.btonephone.com.base.logic.EnumInterface;

public class BaseParameterBundle<O extends EnumInterface> {

    public O dataOperationType;

    public Object parameters;

    public BaseParameterBundle(O dataOperationType, Object parameters) {
        super();
        this.dataOperationType = dataOperationType;
        this.parameters = parameters;
    }

    @Override
    public boolean equals(Object o) {
        // Returns true when o is a bundle of the same operation, so a bundle can be matched by its
        // operation alone.
        if ((o instanceof BaseParameterBundle)
                && dataOperationType.equals(((BaseParameterBundle<?>) o).dataOperationType)) {
            return true;
        }
        // Otherwise falls back to identity comparison.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return dataOperationType.hashCode();
    }

}
