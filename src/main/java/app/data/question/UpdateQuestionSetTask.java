/*
 * Updates one QuestionSet through the dao's updateAdapter inside its own transaction and returns
 * handle's count. The success flag is set only after handle returns, so a failing update is rolled
 * back before its exception leaves call.
 */
package app.data.question;

import java.util.concurrent.Callable;

import app.survey.model.QuestionSet;

/**
 * Write task run by QuestionSetDaoImpl.update; any exception from the adapter propagates after the
 * call in finally has run.
 */
public class UpdateQuestionSetTask implements Callable<Integer> {

    public final QuestionSetDaoImpl dao;
    public final QuestionSet entity;

    public UpdateQuestionSetTask(QuestionSetDaoImpl dao, QuestionSet entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Integer call() {
        int output;

        dao.database.beginTransaction(); // BEGIN
        try {
            output = dao.updateAdapter.handle(entity); // UPDATE entity to db
            dao.database.setTransactionSuccessful(); // SET TRANSACTION SUCCESSFUL
        } finally {
            dao.database.endTransaction(); // END
        }

        return output;
    }

}
