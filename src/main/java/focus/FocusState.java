/*
 * Four focus states answering three queries: getHasFocus is false only for Inactive, isFocused is
 * true for Active and Captured, and isCaptured is true only for Captured. ActiveParent therefore
 * has focus without being focused.
 */
package focus;

public enum FocusState implements FocusStateProvider {
    Active,
    ActiveParent,
    Captured,
    Inactive;

    @Override
    public boolean getHasFocus() {
        switch(this) {
            case Inactive:
                return false;
            case Captured:
            case Active:
            case ActiveParent:
                return true;
            // Unreachable while every constant is listed; a constant added without a case here
            // throws at runtime.
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    public boolean isCaptured() {
        switch(this) {
            case Captured:
                return true;
            case Active:
            case ActiveParent:
            case Inactive:
                return false;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    @Override
    public boolean isFocused() {
        switch(this) {
            case Inactive:
            case ActiveParent:
                return false;
            case Captured:
            case Active:
                return true;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
