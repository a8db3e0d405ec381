/*
 * BaseHiltService.inject casts its component to this type to fill an AlarmService.
 */
package app.alarm;

public interface ServiceInjector {
    void injectService(AlarmService alarmService);
}
