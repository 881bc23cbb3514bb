/*
 * Removes one QuestionSetType in a transaction of its own and returns the value the dao's
 * deletionAdapter reports for it. setTransactionSuccessful is reached only after handle returns,
 * so a failed delete is rolled back.
 */
package app.data.question;

import java.util.concurrent.Callable;

import app.survey.model.QuestionSetType;

/**
 * Write task run by QuestionSetTypeDaoImpl.delete; if the adapter call throws, the exception
 * propagates after the call in finally has run.
 */
public class DeleteQuestionSetTypeTask implements Callable<Integer> {

    public final QuestionSetTypeDaoImpl dao;
    public final QuestionSetType entity;

    public DeleteQuestionSetTypeTask(QuestionSetTypeDaoImpl dao, QuestionSetType entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Integer call() {
        // Because the count starts at zero and is added to once, the result is exactly what handle
        // returned.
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
