package library.app.core.base.model

/**
 * The model a repository owns; onCleared runs when the repository releases its resources.
 */
abstract class BaseModel {
    open fun onCleared() {}
}
