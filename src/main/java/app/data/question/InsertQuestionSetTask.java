/*
 * Inserts one QuestionSet in a dedicated transaction. output is assigned only inside try, so a
 * throw from insertAndReturnId skips the return and leaves the transaction uncommitted when
 * endTransaction runs.
 */
package app.data.question;

import java.util.concurrent.Callable;

import app.survey.model.QuestionSet;

/**
 * Write task run by QuestionSetDaoImpl.insert; the adapter's long result is returned only if both
 * calls before finally complete.
 */
public class InsertQuestionSetTask implements Callable<Long> {

    public final QuestionSetDaoImpl dao;
    public final QuestionSet entity;

    public InsertQuestionSetTask(QuestionSetDaoImpl dao, QuestionSet entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Long call() {
        long output;

        dao.database.beginTransaction(); // BEGIN
        try {
            output = dao.insertionAdapter.insertAndReturnId(entity); // INSERT entity to db
            dao.database.setTransactionSuccessful(); // SET TRANSACTION SUCCESSFUL
        } finally {
            dao.database.endTransaction(); // END
        }

        return output;
    }

}
