package com.ralvovio;

public class SpringInterpolator implements MotionInterpolator {
    // 是否完成
    private boolean finished = false;

    // 阻尼系数
    double dampingRatio = 0.5;

    // 速度
    private float velocity;

    // 刚度
    private double stiffness;

    // 质量
    private float mass;

    // 判定静止的阈值
    private float tolerance;

    private double target;

    private float position;

    private double startValue;

    private int bounceFlags = 0;

    private float lastInput;

    @Override
    public boolean isSettled() {
        // Spring energy check: stiffness·x² + mass·v², turned into a distance. With stiffness 100,
        // x 0.01 and v 0 it gives 0.01; zero stiffness divides by zero.
        double x = position - target;
        double errSq = stiffness * x * x + (double) velocity * velocity * mass;
        return Math.sqrt(errSq / stiffness) <= tolerance;
    }

    /**
     * 配置
     * @param startPosition 弹簧的初始位置
     * @param targetPosition   弹簧移动到的目标位置
     * @param startVelocity    代表弹簧的初始速度
     * @param springMass     代表弹簧的质量
     * @param springStiffness     代表弹簧的刚度，即弹簧的弹性系数
     * @param springDamping      代表弹簧的阻尼系数，用于控制弹簧的震荡衰减
     * @param stopThreshold     代表判定弹簧是否稳定的阈值
     * @param boundaryFlags   代表弹簧的边界条件（位标志）：1 表示越过 0 时反弹，2 表示越过 1 时反弹
     */
    public void configure(float startPosition, float targetPosition, float startVelocity, float springMass, float springStiffness, float springDamping, float stopThreshold, int boundaryFlags) {
        target = targetPosition;
        dampingRatio = springDamping;
        finished = false;
        position = startPosition;
        startValue =  startVelocity;
        velocity = startVelocity;
        stiffness = springStiffness;
        mass = springMass;
        tolerance = stopThreshold;
        bounceFlags = boundaryFlags;
        lastInput = 0;
    }

    @Override
    public float getInterpolation(float t) {
        // 更新弹簧状态，根据时间差 dt 计算加速度、速度和位置，以实现弹簧效果。
        // 根据当前时间减去前一时间的差值 dt 进行积分计算，得到新的位置信息。
        float dt = t - lastInput;
        integrate(dt);
        lastInput = t;
        return position;
    }

    private void integrate(double deltaT) {
        // No time has passed, so nothing moves; a zero step would make numSteps endless.
        if (deltaT <= 0) {
            return;
        }
        double springStiffness = stiffness;
        double springDamping = dampingRatio;
        // 计算步数 numSteps，该值越大，计算精度越高，但计算时间也会增加。
        int numSteps = (int) (1 + 9 / (Math.sqrt(springStiffness / mass) * deltaT * 4));
        // 计算时间步长 dt，该值为总时间除以步数。
        double dt = deltaT / numSteps;
        // 使用中点法对弹簧效果进行积分计算
        // 其中，加速度的计算方式为：-(位置 - 目标位置) * 弹簧刚度 - 速度 * 阻尼系数，再除以弹簧质量。（其实就是胡克定律）
        for (int i = 0; i < numSteps; i++) {
            // 半步处的速度
            double midVelocity = velocity + (-springStiffness * (position - target) - velocity * springDamping) / mass * dt / 2;
            // 用半步处的位置和速度求出的速度增量
            double deltaVelocity = (-(position + dt * midVelocity / 2 - target) * springStiffness
                    - midVelocity * springDamping) / mass * dt;
            // 新位置使用旧速度与速度增量的一半计算，然后更新速度。
            position += (velocity + deltaVelocity / 2) * dt;
            velocity += deltaVelocity;
            // 根据弹簧的边界条件 bounceFlags，处理弹簧的反弹问题。
            if (bounceFlags > 0) {
                // Mirror about 0 and reverse velocity, so the value stays in range without losing
                // speed.
                if (position < 0 && (bounceFlags & 1) == 1) {
                    position = -position;
                    velocity = -velocity;
                }
                if (position > 1 && (bounceFlags & 2) == 2) {
                    // Mirror about 1: 1.2 becomes 0.8.
                    position = 2 - position;
                    velocity = -velocity;
                }
            }
        }
    }

    @Override
    public float getStartOffset() {
        return 0;
    }
}
