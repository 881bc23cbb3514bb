/*
 * Deletes one QuestionSet inside its own transaction and returns the count the dao's
 * deletionAdapter reports. The transaction is marked successful only after handle returns, and
 * endTransaction always runs. A throw from handle therefore ends the transaction uncommitted and
 * reaches the caller.
 */
package app.data.question;

import java.util.concurrent.Callable;

import app.survey.model.QuestionSet;

public class DeleteQuestionSetTask implements Callable<Integer> {

    public final QuestionSetDaoImpl dao;
    public final QuestionSet entity;

    public DeleteQuestionSetTask(QuestionSetDaoImpl dao, QuestionSet entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Integer call() {
        // Starts at zero and adds the single adapter result, so the returned count equals that
        // result when no exception occurs.
        int output = 0;

        dao.database.beginTransaction(); // BEGIN
        try {
            output += dao.deletionAdapter.handle(entity); // DELETE entity from db
            dao.database.setTransactionSuccessful(); // SET TRANSACTION SUCCESSFUL
        } finally {
            dao.database.endTransaction(); // END
        }

        return output;
    }

}
