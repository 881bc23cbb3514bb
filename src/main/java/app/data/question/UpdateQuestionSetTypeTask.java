/*
 * Applies one QuestionSetType update in a dedicated transaction. output starts at zero and has the
 * updateAdapter's count added once, so the result is that count. A throw skips
 * setTransactionSuccessful, so endTransaction leaves the update uncommitted.
 */
package app.data.question;

import java.util.concurrent.Callable;

import app.survey.model.QuestionSetType;

/**
 * Write task run by QuestionSetTypeDaoImpl.update; it returns the adapter's int result, and the
 * call in finally runs even when the adapter throws.
 */
public class UpdateQuestionSetTypeTask implements Callable<Integer> {

    public final QuestionSetTypeDaoImpl dao;
    public final QuestionSetType entity;

    public UpdateQuestionSetTypeTask(QuestionSetTypeDaoImpl dao, QuestionSetType entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Integer call() {
        int output = 0;

        dao.database.beginTransaction(); // BEGIN
        try {
            output += dao.updateAdapter.handle(entity); // UPDATE entity to db
            dao.database.setTransactionSuccessful(); // SET TRANSACTION SUCCESSFUL
        } finally {
            dao.database.endTransaction(); // END
        }

        return output;
    }

}
