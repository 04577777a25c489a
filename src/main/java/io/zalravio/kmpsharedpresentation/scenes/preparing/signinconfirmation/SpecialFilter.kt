package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

/**
 * Mirrors filter: only length-six strings survive, so partial input never triggers submission.
 */
private fun SpecialFilter(`$this$filter`: kotlinx.`coroutines`.`flow`.Flow<kotlin.String>): Flow<String> {
  return `$this$filter`.transform {
        if (it.length == 6) {
            emit(it)
        }
    }
}
