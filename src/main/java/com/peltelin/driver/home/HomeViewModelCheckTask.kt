/*
 * A Runnable that starts the model's check, passing 512, only when shouldCheck allows it.
 */
package com.peltelin.driver.home

class HomeViewModelCheckTask(private val model: HomeViewModel) : Runnable {

    override fun run() {
        if (model.shouldCheck()) {
            model.startCheck(512)
        }
    }
}
