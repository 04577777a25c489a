package io.evsavan.zalravio.settings.presentation.view

/**
 * One-off commands from the view model to the feedback screen; the fragment's when covers every
 * subtype, so a new one must be handled there too.
 */
sealed class FeedbackScreenEvent {

    /** Обновить состояние кнопки Отправить */
    data class UpdateSubmitButtonEnableState(val enable: Boolean) : FeedbackScreenEvent()

    /** Показать ошибку в поле Описание */
    object ShowIssueError : FeedbackScreenEvent()
    /** Скрыть ошибку с поля Описание */
    object HideIssueError : FeedbackScreenEvent()

    /** Показать ошибку в поле email */
    object ShowEmailError : FeedbackScreenEvent()
    /** Скрыть ошибку с поля email */
    object HideEmailError : FeedbackScreenEvent()

    /** Показать диалог обратной связи */
    object ShowDialog : FeedbackScreenEvent()
}
