package app.result

/**
 *
 * Represents result of some action.
 * If the action is finished successfully [Success] returned.
 * In case of error -  [Failure] is returned.
 *
 * */
open class Result
