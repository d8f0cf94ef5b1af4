/*
 * Holds a group of disposables and disposes them all at once, in one of two storage modes chosen
 * at construction: mode 0 keeps them in an open-addressing ObjectHashSet, and any other mode keeps
 * them in a LinkedList. The resources field is created lazily on the first add and is changed only
 * under the object's lock, while the volatile disposed flag lets add and remove skip the lock once
 * disposal has happened. After dispose, add disposes the offered item at once and returns false,
 * and remove returns false.
 */
package rx.disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import task.scheduler.AbstractObservable;

import app.rx2.ExceptionHelper;
import app.rx2.ObjectHashSet;
import rx.exception.CompositeException;
import rx.resource.Releasable;

public final class CompositeDisposable implements Disposable, Releasable {
    public final int mode;
    public volatile boolean disposed;
    /**
     * Either an ObjectHashSet or a List depending on mode, null until the first add and again
     * after dispose.
     */
    public Object resources;

    public CompositeDisposable(int i) {
        this.mode = i;
    }

    public final boolean add(Disposable disposable) {
        int i = this.mode;
        if (i == 0) {
            // The flag is checked again inside the lock because another thread may dispose between
            // the two checks.
            if (!this.disposed) {
                synchronized (this) {
                    if (!this.disposed) {
                        ObjectHashSet objectHashSet = (ObjectHashSet) this.resources;
                        if (objectHashSet == null) {
                            objectHashSet = new ObjectHashSet();
                            // 16 slots
                            int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                            objectHashSet.mask = capacity - 1;
                            // With 16 slots the threshold becomes 12 (16 times 0.75).
                            objectHashSet.threshold = (int) (capacity * 0.75F);
                            objectHashSet.table = new Object[capacity];
                            this.resources = objectHashSet;
                        }
                        objectHashSet.add(disposable);
                        return true;
                    }
                }
            }
            // Reached only when already disposed; the item is disposed immediately, so a late item
            // still ends up disposed.
            disposable.dispose();
            return false;
        } else if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List arrayList = (List) this.resources;
                    if (arrayList == null) {
                        arrayList = new LinkedList();
                        this.resources = arrayList;
                    }
                    arrayList.add(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    public final boolean remove(Disposable disposable) {
        int i = this.mode;
        boolean z = false;
        if (i == 0) {
            if (disposable == null) {
                throw new NullPointerException("Disposable item is null");
            } else if (this.disposed) {
                return false;
            } else {
                synchronized (this) {
                    if (this.disposed) {
                        return false;
                    }
                    ObjectHashSet objectHashSet = (ObjectHashSet) this.resources;
                    if (objectHashSet == null) {
                        return false;
                    }
                    Object[] objArr = objectHashSet.table;
                    int i2 = objectHashSet.mask;
                    // The hash is scrambled by a multiply and a fold of its high 16 bits into the
                    // low ones, then masked to the table size to give the first slot to probe.
                    int i3 = i2 & ((disposable.hashCode() * -1640531527) ^ ((disposable.hashCode() * -1640531527) >>> 16));
                    Object obj = objArr[i3];
                    if (obj == null) {
                        return false;
                    }
                    if (!obj.equals(disposable)) {
                        // Linear probing steps to the next slot, wrapping with the mask, until the
                        // item is found or an empty slot proves it is absent.
                        do {
                            i3 = (i3 + 1) & i2;
                            obj = objArr[i3];
                            if (obj == null) {
                                return false;
                            }
                        } while (!obj.equals(disposable));
                    }
                    // shiftKeys gets the found slot, the mask and the table to take the item out
                    // of the set; the item itself is not disposed.
                    objectHashSet.shiftKeys(i3, i2, objArr);
                    return true;
                }
            }
        } else if (disposable == null) {
            throw new NullPointerException("Disposable item is null");
        } else if (this.disposed) {
            return false;
        } else {
            synchronized (this) {
                if (!this.disposed) {
                    List list = (List) this.resources;
                    // List.remove drops only the first equal element, so a disposable added twice
                    // needs two removals.
                    if (list != null && list.remove(disposable)) {
                        z = true;
                    }
                }
            }
            return z;
        }
    }

    @Override
    public final void dispose() {
        int i = this.mode;
        List list = null;
        if (i == 0) {
            if (!this.disposed) {
                ObjectHashSet objectHashSet;
                synchronized (this) {
                    if (this.disposed) {
                        return;
                    }
                    // Setting the flag and detaching the resources under the lock makes later add
                    // and remove calls see the disposed state, while the items themselves are
                    // disposed after the lock is released.
                    this.disposed = true;
                    objectHashSet = (ObjectHashSet) this.resources;
                    this.resources = null;
                }
                if (objectHashSet != null) {
                    // The raw table is walked, and the instanceof test skips empty slots.
                    for (Object obj : objectHashSet.table) {
                        if (obj instanceof Disposable) {
                            try {
                                ((Disposable) obj).dispose();
                            } catch (Throwable th) {
                                // Each failure is passed to throwIfFatal and otherwise collected,
                                // so the remaining items are still disposed.
                                AbstractObservable.throwIfFatal(th);
                                if (list == null) {
                                    list = new ArrayList();
                                }
                                list.add(th);
                            }
                        }
                    }
                    if (list != null) {
                        // One failure is rethrown through ExceptionHelper.wrap; two or more are
                        // thrown together as a CompositeException.
                        if (list.size() == 1) {
                            throw ExceptionHelper.wrap((Throwable) list.get(0));
                        }
                        throw new CompositeException(list);
                    }
                }
            }
        } else if (!this.disposed) {
            List list2;
            synchronized (this) {
                if (this.disposed) {
                    return;
                }
                this.disposed = true;
                list2 = (List) this.resources;
                this.resources = null;
            }
            if (list2 != null) {
                for (Object obj2 : list2) {
                    try {
                        ((Disposable) obj2).dispose();
                    } catch (Throwable th2) {
                        AbstractObservable.throwIfFatal(th2);
                        if (list == null) {
                            list = new ArrayList();
                        }
                        list.add(th2);
                    }
                }
                if (list != null) {
                    if (list.size() == 1) {
                        throw ExceptionHelper.wrap((Throwable) list.get(0));
                    }
                    throw new CompositeException(list);
                }
            }
        }
    }
}
