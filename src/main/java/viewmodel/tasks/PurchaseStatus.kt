package viewmodel.tasks

/**
 * What a purchase update or restore ended in, as posted by InAppViewModel.
 */
enum class PurchaseStatus {
    PURCHASED,
    RESTORED,
    NONE
}
