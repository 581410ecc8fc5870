// Stand-in of the host (management node): runs an async step for each item (one, n or all at a time), then a done completion.
package org.fenlario.core.asyncbatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.fenlario.core.Platform;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;

public class While<T> {
    private static final Logger logger = Logger.getLogger(While.class.getName());

    public interface Do<T> {
        void accept(T item, WhileCompletion completion);
    }

    private final Collection<T> items;
    private Do<T> body;
    private int width;
    private Iterator<T> iterator;
    private AtomicInteger left;
    private final ErrorCodeList errors = new ErrorCodeList();
    private WhileDoneCompletion doneCompletion;

    public While(Collection<T> items) {
        this.items = new ArrayList<>(items);
    }

    public While<T> each(Do<T> body) {
        return step(body, 1);
    }

    public While<T> all(Do<T> body) {
        return step(body, Integer.MAX_VALUE);
    }

    public While<T> step(Do<T> body, int n) {
        this.body = body;
        this.width = Math.max(n, 1);
        return this;
    }

    public void run(WhileDoneCompletion completion) {
        doneCompletion = completion;
        iterator = items.iterator();
        left = new AtomicInteger(items.size());
        if (items.isEmpty()) {
            completion.done(errors);
            return;
        }
        for (int i = 0; i < Math.min(width, items.size()); i++) {
            startNext();
        }
    }

    private void startNext() {
        T item;
        synchronized (this) {
            if (!iterator.hasNext()) {
                return;
            }
            item = iterator.next();
        }
        WhileCompletion completion = new WhileCompletion() {
            private final AtomicBoolean called = new AtomicBoolean();

            @Override
            public void done() {
                if (!called.compareAndSet(false, true)) {
                    return;
                }
                if (left.decrementAndGet() == 0) {
                    doneCompletion.done(errors);
                } else {
                    startNext();
                }
            }

            @Override
            public void addError(ErrorCode error) {
                synchronized (errors) {
                    errors.getCauses().add(error);
                }
            }
        };
        try {
            body.accept(item, completion);
        } catch (Throwable t) {
            logger.log(Level.WARNING, String.format("While step threw on item %s", item), t);
            completion.addError(Platform.operr("%s", t));
            completion.done();
        }
    }
}
