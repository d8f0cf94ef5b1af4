/*
 * Keeps an entries list searched by two synchronized lookups. The no-argument constructor fills
 * the list with three date strings. The int constructor starts an empty list for every kind.
 * Lookups skip any item that is not the type they search for, so the date strings are never
 * returned.
 */
package ui;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import app.image.StrategyEncoder;
import app.registry.ServiceEntry;
import app.registry.ServiceLookup;
import app.registry.ServiceMapping;

public final class ServiceRegistry implements ServiceLookup {

    public final ArrayList entries;

    public ServiceRegistry() {
        entries = new ArrayList<>();
        long oneDay = 86_400_000L;
        long offset = 57_600_000L; // 16 hours in milliseconds

        long adjustedNow = System.currentTimeMillis();

        for (int i = 1; i <= 3; i++) {
            Calendar calendar = Calendar.getInstance();
            // Rounds now down to a whole day count, adds the 16-hour offset, then steps back i
            // days. Example: now 100_000_000 gives 1 × 86_400_000 + 57_600_000 − 86_400_000 =
            // 57_600_000 for i = 1.
            calendar.setTime(new Date((adjustedNow / oneDay * oneDay) + offset - ((long) i * 86_400_000L)));

            // Month gets +1 because Calendar.MONTH is zero-based. Fields use the default time zone
            // and are not zero-padded.
            String formattedDate = calendar.get(Calendar.YEAR) + " - " +
                    (calendar.get(Calendar.MONTH) + 1) + " - " +
                    calendar.get(Calendar.DAY_OF_MONTH);

            // Inserting at index 0 puts i = 3, the oldest date, first, so the list runs from
            // oldest to newest.
            entries.add(0, formattedDate);
        }
    }

    /**
     * Every kind, including the default, yields the same empty list.
     */
    public ServiceRegistry(int kind) {
        ArrayList list;
        switch (kind) {
            case 1:
                list = new ArrayList<>();
                break;
            case 2:
                list = new ArrayList<>();
                break;
            case 3:
                list = new ArrayList<>();
                break;
            case 4:
                list = new ArrayList<>();
                break;
            default:
                list = new ArrayList<>();
                break;
        }
        entries = list;
    }

    /**
     * Returns the service of the first ServiceEntry, in list order, whose type is a supertype of
     * forClass, or null if none matches.
     */
    public final synchronized StrategyEncoder findService(Class<?> forClass) {
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            Object item = entries.get(i);
            if (!(item instanceof ServiceEntry)) {
                continue;
            }
            ServiceEntry entry = (ServiceEntry) item;
            if (entry.type.isAssignableFrom(forClass)) {
                return entry.service;
            }
        }
        return null;
    }

    public final synchronized ArrayList findServices(Class<?> forClass, Class<?> ofClass) {
        ArrayList services = new ArrayList();
        // A direct match returns only ofClass and skips the mappings.
        if (ofClass.isAssignableFrom(forClass)) {
            services.add(ofClass);
            return services;

        }
        
        Iterator<?> iterator = entries.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return services;
            }
            Object item = iterator.next();
            if (!(item instanceof ServiceMapping)) {
                continue;
            }
            ServiceMapping next = (ServiceMapping) item;
            if (next.from.isAssignableFrom(forClass)) {
                ServiceMapping serviceMapping = next;
                if (ofClass.isAssignableFrom(serviceMapping.to)) {
                    // ofClass itself is added, not the mapping's target, once per matching
                    // mapping, so the list can hold repeats.
                    services.add(ofClass);
                }
            }
        }
    }
}
