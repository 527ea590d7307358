package yc.com.building.state

/** The screens' name for the view models' result state. */
typealias RequestState<T> = app.state.ResultState<T>
