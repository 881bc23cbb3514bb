/*
 * Inserts one QuestionSetType through the dao's insertionAdapter inside a transaction. The success
 * flag is set only after insertAndReturnId returns, and endTransaction runs even if it throws,
 * leaving a failed insert uncommitted.
 */
package app.data.question;

import java.util.concurrent.Callable;

import app.survey.model.QuestionSetType;

/**
 * Write task run by QuestionSetTypeDaoImpl.insert; it returns the adapter's long result for the
 * single entity.
 */
public class InsertQuestionSetTypeTask implements Callable<Long> {

    public final QuestionSetTypeDaoImpl dao;
    public final QuestionSetType entity;

    public InsertQuestionSetTypeTask(QuestionSetTypeDaoImpl dao, QuestionSetType entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Long call() {
        long output;

        dao.database.beginTransaction();
        try {
            output = dao.insertionAdapter.insertAndReturnId(entity);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }

        return output;
    }

}
