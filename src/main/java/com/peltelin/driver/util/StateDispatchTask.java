/*
 * Posted step that hands a location switch state and the originating task's callback to
 * LocationPermissionUtils.handleSwitchState.
 */
package com.peltelin.driver.util;

class StateDispatchTask implements Runnable {

    /**
     * Kept only to reach its callback when run.
     */
    final LocationSwitchTask parentTask;
    final PermissionSwitchUtils.PermissionSwitchState state;

    StateDispatchTask(LocationSwitchTask parentTask, PermissionSwitchUtils.PermissionSwitchState state) {
        this.parentTask = parentTask;
        this.state = state;
    }

    @Override
    public void run() {
        LocationPermissionUtils.handleSwitchState(state, parentTask.callback);
    }

}
