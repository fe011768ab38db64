package com.zalrotia.adcommon.binding.command;

/**
 * A view action held by a view model and attached to a view by ViewAdapter.onClickCommand.
 */
public class BindingCommand<T> {
    private final Runnable execute;

    public BindingCommand(Runnable execute) {
        this.execute = execute;
    }

    public void execute() {
        // A null action makes the command a no-op.
        if (execute != null) {
            execute.run();
        }
    }
}
